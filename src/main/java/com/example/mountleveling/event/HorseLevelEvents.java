/*
 * Levels up allowed mounts from the distance they are ridden and from experience dropped by
 * creatures their rider kills, keeping HorseLevel, HorseExp and the last position in the mount's
 * persistent data. Both sources feed addHorseExp, which advances at most one level per call, calls
 * applyStatusBonus to rescale the speed, health and jump modifiers, and sends the new state to the
 * rider through syncToClient. onMount and an admin command also sync, and the command sets a level
 * directly. The PrevX/PrevY/PrevZ keys are shared between onMount and the tick handler that
 * measures movement.
 */
package com.example.mountleveling.event;

import com.example.mountleveling.Config;
import com.example.mountleveling.ExampleMod;
import com.example.mountleveling.network.SyncMountLevelPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HorseLevelEvents {
    /**
     * Each stat has one fixed UUID, passed to both attribute calls in applyStatusBonus, so every
     * level change targets the same modifier identity.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("7f38df69-17d3-466d-a60d-452f1e29124a");
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("b91b9944-934d-4861-bf96-1463eb4c7e63");
    private static final UUID JUMP_MODIFIER_UUID = UUID.fromString("c23d4653-b3eb-46f9-bf55-08e063a5df63");

    /**
     * Gives the registry key of the mount's type as a string, the form that all four handlers
     * match against Config.allowedEntities.
     */
    private static String getEntityIdString(LivingEntity entity) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }

    /**
     * Does nothing for players that are not a ServerPlayer, and the packet goes only to that one
     * player, not to others near the mount.
     */
    private static void syncToClient(LivingEntity mount, Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // A stored level of 0 means the mount has never been leveled, so it counts as level 1
            CompoundTag nbt = mount.getPersistentData(); int level = nbt.m_128451_("HorseLevel"); if (level == 0) level = 1; float exp = nbt.m_128457_("HorseExp");
            ExampleMod.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncMountLevelPacket(mount.m_19879_(), level, exp));
        }
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Only mounting counts, not dismounting, and the handler is skipped when the m_5776_ check
        // on the rider's level holds.
        if (event.isMounting() && !event.getEntityMounting().m_9236_().m_5776_()) {
            if (event.getEntityMounting() instanceof Player player && event.getEntityBeingMounted() instanceof LivingEntity mount) {
                // The PrevX key is passed to m_128473_ before syncing; because the tick handler
                // gains experience only when PrevX is present, each new ride starts measuring from
                // its first tick.
                if (Config.allowedEntities.contains(getEntityIdString(mount))) { mount.getPersistentData().m_128473_("PrevX"); syncToClient(mount, player); }
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The upper bound of the level argument is read from Config.maxHorseLevel when the command
        // is registered.
        dispatcher.register(Commands.m_82127_("mountleveling").requires(source -> source.m_6761_(2)).then(Commands.m_82129_("level", IntegerArgumentType.integer(1, Config.maxHorseLevel)).executes(context -> {
            CommandSourceStack source = context.getSource(); Entity sourceEntity = source.m_81373_();
            if (sourceEntity instanceof Player player) {
                Entity ridden = player.m_20202_();
                if (ridden instanceof LivingEntity mount) {
                    // Returning 0 reports failure to Brigadier; only the success path returns 1.
                    if (!Config.allowedEntities.contains(getEntityIdString(mount))) { source.m_81352_(Component.m_237113_("§c❌ This creature is not eligible for leveling up.")); return 0; }
                    // Setting a level discards progress toward the next one, since HorseExp
                    // becomes 0.
                    int targetLevel = IntegerArgumentType.getInteger(context, "level"); CompoundTag nbt = mount.getPersistentData(); nbt.m_128405_("HorseLevel", targetLevel); nbt.m_128350_("HorseExp", 0f);
                    // Bonuses are recomputed for the target level, so setting a lower level also
                    // lowers them.
                    applyStatusBonus(mount, targetLevel); syncToClient(mount, player);
                    source.m_288197_(() -> Component.m_237113_("§a✨ Successfully set level to " + targetLevel + "!"), true); return 1;
                } else { source.m_81352_(Component.m_237113_("§c❌ You must be riding an eligible creature to use this command.")); }
            } return 0;
        })));
    }

    @SubscribeEvent
    public static void onHorseTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return; LivingEntity mount = event.getEntity();
        if (mount.m_6688_() instanceof Player player) {
            if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;
            // Experience is earned from the distance travelled since the last tick
            CompoundTag nbt = mount.getPersistentData(); double currentX = mount.m_20185_(), currentY = mount.m_20186_(), currentZ = mount.m_20189_();
            // On the first tick of each ride there is no previous position, so nothing is gained and
            // only the position is stored.
            if (nbt.m_128441_("PrevX")) {
                double prevX = nbt.m_128459_("PrevX"), prevY = nbt.m_128459_("PrevY"), prevZ = nbt.m_128459_("PrevZ");
                double dx = currentX - prevX, dy = currentY - prevY, dz = currentZ - prevZ; double distanceSqr = dx * dx + dy * dy + dz * dz;
                // Moves shorter than about 0.0316 blocks per tick (0.001 squared distance) earn
                // nothing.
                if (distanceSqr > 0.001) {
                    // Two experience per block moved, scaled by the rider's HORSE_EXP_GAIN
                    // attribute: 0.5 blocks at a multiplier of 1.5 gives 0.5 × 2 × 1.5 = 1.5.
                    float gainedExp = (float) Math.sqrt(distanceSqr) * 2.0f; double multiplier = player.m_21133_(ExampleMod.HORSE_EXP_GAIN.get());
                    gainedExp *= multiplier; addHorseExp(mount, player, gainedExp);
                }
            }
            // Stored on every tick, even when nothing was gained, so the next tick measures only
            // that tick's movement.
            nbt.m_128347_("PrevX", currentX); nbt.m_128347_("PrevY", currentY); nbt.m_128347_("PrevZ", currentZ);
        }
    }

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        Player player = event.getAttackingPlayer();
        // Only kills by a player whose m_20202_ entity is an allowed LivingEntity count.
        if (player != null && player.m_20202_() instanceof LivingEntity mount && Config.allowedEntities.contains(getEntityIdString(mount))) {
            int vanillaXp = event.getDroppedExperience();
            // Example: 5 dropped experience with combatExpMultiplier 2.0 adds 10 to the mount; a
            // drop of 0 adds nothing. The event's own drop is left as it is.
            if (vanillaXp > 0) { float gainedExp = vanillaXp * (float) Config.combatExpMultiplier; addHorseExp(mount, player, gainedExp); }
        }
    }

    /**
     * A mount at or above the max level returns before any experience is stored or synced.
     */
    private static void addHorseExp(LivingEntity mount, Player player, float amount) {
        CompoundTag nbt = mount.getPersistentData(); int currentLevel = nbt.m_128451_("HorseLevel"); if (currentLevel == 0) currentLevel = 1;
        if (currentLevel >= Config.maxHorseLevel) return;
        // Each level needs level × 1000; at level 3 with 2900 stored, gaining 250 gives 3150 ≥
        // 3000, so the mount reaches level 4 with 150 left.
        float currentExp = nbt.m_128457_("HorseExp") + amount; float nextLevelExp = currentLevel * 1000.0f;
        if (currentExp >= nextLevelExp) {
            // At most one level per call; a surplus beyond the next threshold stays stored and is
            // checked again on the next gain.
            currentExp -= nextLevelExp; currentLevel++; nbt.m_128405_("HorseLevel", currentLevel);
            applyStatusBonus(mount, currentLevel);
            mount.m_9236_().m_6263_(null, mount.m_20185_(), mount.m_20186_(), mount.m_20189_(), SoundEvents.f_12275_, SoundSource.NEUTRAL, 1.0f, 1.2f);
            Component name = mount.m_8077_() ? mount.m_7770_() : mount.m_6095_().m_20676_();
            player.m_213846_(Component.m_237113_("§a✨ " + name.getString() + " leveled up to Lv." + currentLevel + "!"));
        }
        // Stored and synced on every gain, leveled or not, so a packet is sent for each tick in
        // which the mount moves far enough.
        nbt.m_128350_("HorseExp", currentExp); syncToClient(mount, player);
    }

    private static void applyStatusBonus(LivingEntity mount, int level) {
        // Bonuses scale linearly from nothing at level 1 to the configured maximum at the top level
        double progress = Config.maxHorseLevel > 1 ? (double) (level - 1) / (Config.maxHorseLevel - 1) : 1.0;
        // With maxHorseLevel 10, level 4 gives progress 3/9 ≈ 0.333, so a maxSpeedBonus of 0.3
        // becomes a 0.1 modifier; a cap of one level gives the full bonus.
        AttributeInstance speedAttribute = mount.m_21051_(Attributes.f_22279_);
        // MULTIPLY_BASE adds the amount times the base value, so 0.2 raises base speed by 20%.
        if (speedAttribute != null) { speedAttribute.m_22120_(SPEED_MODIFIER_UUID); speedAttribute.m_22125_(new AttributeModifier(SPEED_MODIFIER_UUID, "Mount Level Speed", progress * Config.maxSpeedBonus, AttributeModifier.Operation.MULTIPLY_BASE)); }
        AttributeInstance healthAttribute = mount.m_21051_(Attributes.f_22276_);
        // After the health modifier is added, m_21153_ is called with m_21233_ on every call, from
        // level-ups and from the command alike.
        if (healthAttribute != null) { healthAttribute.m_22120_(HEALTH_MODIFIER_UUID); healthAttribute.m_22125_(new AttributeModifier(HEALTH_MODIFIER_UUID, "Mount Level Health", progress * Config.maxHealthBonus, AttributeModifier.Operation.MULTIPLY_BASE)); mount.m_21153_(mount.m_21233_()); }
        AttributeInstance jumpAttribute = mount.m_21051_(Attributes.f_22288_);
        if (jumpAttribute != null) { jumpAttribute.m_22120_(JUMP_MODIFIER_UUID); jumpAttribute.m_22125_(new AttributeModifier(JUMP_MODIFIER_UUID, "Mount Level Jump", progress * Config.maxJumpBonus, AttributeModifier.Operation.MULTIPLY_BASE)); }
    }
}
