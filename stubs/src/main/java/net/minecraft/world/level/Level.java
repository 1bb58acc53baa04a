// Stand-in for Level; sounds keeps the sounds played.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Level is concrete here; Minecraft's Level is abstract.
 */
public class Level {
    private final boolean isClientSide;
    private final Map<Integer, Entity> entities = new HashMap<>();
    public final List<String> sounds = new ArrayList<>();
    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public boolean m_5776_() { return isClientSide; }
    public boolean m_7967_(Entity entity) { return entities.put(entity.m_19879_(), entity) == null; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound.location() + " at " + x + " " + y + " " + z); }
}
