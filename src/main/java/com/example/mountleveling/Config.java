/*
 * Holds the mod's tunable limits for mount leveling and copies them into plain static fields
 * whenever the config loads or reloads. One builder defines each entry with its default and
 * allowed range, then builds the spec. The MOD-bus handler reads every entry into the public
 * statics, which other code reads directly. Until that handler runs, those statics keep their
 * hard-coded initial values.
 */
package com.example.mountleveling;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define call must run before build(), so the field order here matters: SPEC is declared
     * after all entries it has to contain.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Values outside 1 to 1000 are rejected by the range check and fall back to the default of
     * 100.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_HORSE_LEVEL = BUILDER
            .comment("The maximum level a mount can reach. (Default: 100)")
            .defineInRange("maxHorseLevel", 100, 1, 1000);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_SPEED_BONUS = BUILDER
            .comment("The maximum movement speed bonus multiplier at max level. (e.g., 0.3 = +30%, 1.0 = +100%)")
            .defineInRange("maxSpeedBonus", 0.3, 0.0, 10.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_HEALTH_BONUS = BUILDER
            .comment("The maximum max health bonus multiplier at max level. (e.g., 2.0 = +200%, 5.0 = +500%)")
            .defineInRange("maxHealthBonus", 2.0, 0.0, 100.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_JUMP_BONUS = BUILDER
            .comment("The maximum jump strength bonus multiplier at max level. Note: Due to Minecraft's physics, actual block jump height increases exponentially. (e.g., 0.35 ≈ +100% actual height, 1.0 ≈ +300% actual height)")
            .defineInRange("maxJumpBonus", 0.35, 0.0, 10.0);

    /**
     * The validator admits only String elements, which the cast in onLoad depends on.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ENTITIES = BUILDER
            .comment("List of entity registry names allowed to level up. You can add custom or other modded entity IDs here.")
            .defineList("allowedEntities", Arrays.asList(
                    "minecraft:horse",
                    "minecraft:donkey",
                    "minecraft:mule",
                    "minecraft:skeleton_horse",
                    "minecraft:zombie_horse"
            ), obj -> obj instanceof String);

    public static final ForgeConfigSpec.ConfigValue<Double> COMBAT_EXP_MULTIPLIER = BUILDER
            .comment("The experience multiplier gained from killing enemies. (Default: 20.0)")
            .defineInRange("combatExpMultiplier", 20.0, 0.0, 1000.0);

    /**
     * Built once, after every entry above is defined.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Dynamic values loaded during config load/reload
    public static int maxHorseLevel = 100;
    /**
     * These start as copies of the spec defaults and are overwritten in onLoad.
     */
    public static double maxSpeedBonus = 0.3;
    public static double maxHealthBonus = 2.0;
    public static double maxJumpBonus = 0.35;
    /**
     * Before the first load, only minecraft:horse is allowed, not the five-entry default of the
     * spec.
     */
    public static List<String> allowedEntities = Arrays.asList("minecraft:horse");
    public static double combatExpMultiplier = 20.0;

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // ModConfigEvent can arrive for any config the mod registers, so only events for this spec
        // update the statics.
        if (event.getConfig().getSpec() == SPEC) {
            maxHorseLevel = MAX_HORSE_LEVEL.get();
            maxSpeedBonus = MAX_SPEED_BONUS.get();
            maxHealthBonus = MAX_HEALTH_BONUS.get();
            maxJumpBonus = MAX_JUMP_BONUS.get();
            // An unchecked cast; it holds because the list validator admits only strings.
            allowedEntities = (List<String>) ALLOWED_ENTITIES.get();
            combatExpMultiplier = COMBAT_EXP_MULTIPLIER.get();
        }
    }
}
