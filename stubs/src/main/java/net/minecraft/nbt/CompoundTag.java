// Stand-in for CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public void m_128347_(String key, double value) { tags.put(key, value); }
    public int m_128451_(String key) { return tags.getOrDefault(key, 0).intValue(); }
    public float m_128457_(String key) { return tags.getOrDefault(key, 0).floatValue(); }
    public double m_128459_(String key) { return tags.getOrDefault(key, 0).doubleValue(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }
}
