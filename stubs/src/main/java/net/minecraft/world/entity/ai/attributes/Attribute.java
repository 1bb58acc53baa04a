// Stand-in for Attribute.
package net.minecraft.world.entity.ai.attributes;

public abstract class Attribute {
    public final double defaultValue;
    /**
     * The description id is dropped here; Minecraft's Attribute keeps it.
     */
    protected Attribute(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; }
}
