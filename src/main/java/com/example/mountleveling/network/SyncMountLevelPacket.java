/*
 * Carries a mount's entity id, level and experience to a client and copies them into the matching
 * client entity's persistent data, so client code can read the same HorseLevel and HorseExp keys
 * the server writes.
 */
package com.example.mountleveling.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SyncMountLevelPacket {
    private final int entityId;
    private final int level;
    private final float exp;

    public SyncMountLevelPacket(int entityId, int level, float exp) {
        this.entityId = entityId;
        this.level = level;
        this.exp = exp;
    }

    /**
     * Field order here must match decode: two ints, then a float.
     */
    public static void encode(SyncMountLevelPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.level);
        buf.writeFloat(msg.exp);
    }

    public static SyncMountLevelPacket decode(FriendlyByteBuf buf) {
        return new SyncMountLevelPacket(buf.readInt(), buf.readInt(), buf.readFloat());
    }

    public static void handle(SyncMountLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The write runs through enqueueWork, not directly in handle; an id that does not resolve
        // to a LivingEntity, or a null f_91073_, is ignored without notice.
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                if (entity instanceof LivingEntity mount) {
                    CompoundTag nbt = mount.getPersistentData();
                    nbt.m_128405_("HorseLevel", msg.level);
                    nbt.m_128350_("HorseExp", msg.exp);
                }
            }
        });
        // Marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
