// Stand-in for AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    public double m_22218_() { return amount; }
    /**
     * Only MULTIPLY_BASE exists here; Minecraft also has ADDITION and MULTIPLY_TOTAL.
     */
    public enum Operation { MULTIPLY_BASE }
}
