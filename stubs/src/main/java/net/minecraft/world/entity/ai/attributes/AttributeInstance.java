// Stand-in for AttributeInstance: base plus base times the sum of the (MULTIPLY_BASE) amounts.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();
    private double baseValue;
    public AttributeInstance(Attribute attribute) { baseValue = attribute.defaultValue; }
    public double m_22115_() { return baseValue; }
    public void m_22100_(double baseValue) { this.baseValue = baseValue; }
    /**
     * Nothing clamps this sum here, unlike Minecraft, where a RangedAttribute clamps the value.
     */
    public double m_22135_() { return baseValue + baseValue * modifiers.values().stream().mapToDouble(AttributeModifier::m_22218_).sum(); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void m_22102_(AttributeInstance other) { baseValue = other.baseValue; modifiers.clear(); modifiers.putAll(other.modifiers); }
    public void m_22125_(AttributeModifier modifier) { if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!"); }
}
