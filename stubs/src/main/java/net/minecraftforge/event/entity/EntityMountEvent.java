// Stand-in for Forge's EntityMountEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class EntityMountEvent extends Event {
    private final Entity entityMounting, entityBeingMounted;
    private final boolean isMounting;
    /**
     * The level is dropped here; Forge's event keeps it for getLevel.
     */
    public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean isMounting) { this.entityMounting = entityMounting; this.entityBeingMounted = entityBeingMounted; this.isMounting = isMounting; }
    public boolean isMounting() { return isMounting; }
    public Entity getEntityMounting() { return entityMounting; }
    public Entity getEntityBeingMounted() { return entityBeingMounted; }
}
