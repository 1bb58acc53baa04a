// Stand-in for LivingEntity: has the attributes its type has.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    public LivingEntity(EntityType<?> type, Level level) { super(type, level); health = m_21233_(); }
    /**
     * An attribute the type lacks gives null, so m_21133_ throws NullPointerException for it.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return m_6095_().attributes.contains(attribute) ? attributes.computeIfAbsent(attribute, AttributeInstance::new) : null; }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }
    public float m_21223_() { return health; }
    /**
     * Only the maximum is enforced; negative health is kept, unlike Minecraft, which clamps at
     * zero.
     */
    public void m_21153_(float health) { this.health = Math.min(health, m_21233_()); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
}
