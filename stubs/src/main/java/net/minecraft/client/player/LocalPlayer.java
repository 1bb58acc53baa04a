// Stand-in for LocalPlayer; the host sets jumpRidingScale.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public float jumpRidingScale;
    public LocalPlayer(ClientLevel level) { super(level); }
    public float m_108634_() { return jumpRidingScale; }
}
