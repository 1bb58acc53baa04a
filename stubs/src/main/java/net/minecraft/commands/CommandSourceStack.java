// Stand-in for CommandSourceStack; replies go to the entity's chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    public CommandSourceStack(Entity entity, int permissionLevel) { this.entity = entity; this.permissionLevel = permissionLevel; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public Entity m_81373_() { return entity; }
    public void m_81352_(Component message) { entity.m_213846_(message); }
    /**
     * allowLogging is ignored here; the game would also tell operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { entity.m_213846_(message.get()); }
}
