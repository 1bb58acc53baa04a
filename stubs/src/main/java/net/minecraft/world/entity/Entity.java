// Stand-in for Entity; chat keeps the lines it was sent.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

public class Entity {
    private static int lastId;
    private final EntityType<?> type;
    private final Level level;
    private int id = ++lastId;
    private double x, y, z;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    public Component customName;
    public final List<String> chat = new ArrayList<>();
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Entity m_20202_() { return vehicle; }
    public LivingEntity m_6688_() { return !passengers.isEmpty() && passengers.get(0) instanceof LivingEntity rider ? rider : null; }

    // Forge asks the bus first; a cancelled EntityMountEvent keeps the entity off the vehicle.
    public boolean m_20329_(Entity vehicle) {
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true))) return false;
        // A vehicle the entity already rides is not left first, as it would be in the game.
        this.vehicle = vehicle; vehicle.passengers.add(this); return true;
    }

    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    /**
     * Kept for every entity here; in the game a plain Entity discards it.
     */
    public void m_213846_(Component message) { chat.add(message.getString()); }
    public CompoundTag getPersistentData() { return persistentData; }
}
