/*
 * Tests the mount-leveling mod end to end. The mod is loaded once into a shared command
 * dispatcher, and each test instance builds a fresh level, server player, horse and a client copy
 * of that horse. Helpers act as the game would: ride mounts and posts living tick events for
 * movement, kill posts experience-drop events, and run executes the command at a chosen
 * permission. Results are read back from HorseLevel and HorseExp in persistent data, or from the
 * GuiGraphics call log. The Minecraft singleton's client player and level are replaced on every
 * clientCopy call, so the latest copy is what the local player rides.
 */
package com.example.mountleveling;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.*;

class MountLevelingTest {
    /**
     * Static because start loads the mod into it only once for the whole class.
     */
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final Attribute[] HORSE_ATTRIBUTES = { f_22276_, f_22279_, f_22288_ };
    static final EntityType<AbstractHorse> HORSE = new EntityType<>("minecraft:horse", "Horse", HORSE_ATTRIBUTES);
    /**
     * The tests' ineligible mount: riding it earns nothing and the command refuses it. It is also
     * the type of every victim in kill.
     */
    static final EntityType<AbstractHorse> CAMEL = new EntityType<>("minecraft:camel", "Camel", f_22276_, f_22279_);
    /**
     * The start of a jump-bar blit line for drawJumpBar's 400 × 240 window, holding texture, x, y
     * and u; the rest of the line is v, width and height.
     */
    static final String ICONS = "blit [minecraft:textures/gui/icons.png, 109, 211, 0, ";
    final Level level = new Level(false);
    final ServerPlayer player = new ServerPlayer(level);
    final AbstractHorse horse = new AbstractHorse(HORSE, level);
    final Minecraft mc = Minecraft.m_91087_();
    /**
     * Declared after mc, which clientCopy uses. Field initialisers run in order, so moving this
     * line up would call clientCopy while mc is still null.
     */
    final AbstractHorse clientHorse = clientCopy(horse);

    @BeforeAll
    static void start() throws Exception { ModLoader.load(DISPATCHER); }

    // The client's own copy of a mount, with the same id, ridden by the local player.
    AbstractHorse clientCopy(AbstractHorse mount) {
        // Replaces the singleton's client player and level, so an earlier copy is no longer what
        // the local player rides.
        mc.f_91074_ = new LocalPlayer(mc.f_91073_ = new ClientLevel());
        AbstractHorse copy = new AbstractHorse((EntityType<AbstractHorse>) mount.m_6095_(), mc.f_91073_);
        // Keeps the server mount's id; otherwise each new entity takes the next counter value.
        copy.m_20234_(mount.m_19879_());
        mc.f_91073_.m_7967_(copy);
        mc.f_91074_.m_20329_(copy);
        return copy;
    }

    /**
     * Mounts first, which posts an EntityMountEvent. Then, for each x, it moves the mount to (x,
     * 64, 0) and posts one living tick.
     */
    void ride(LivingEntity mount, double... xs) {
        player.m_20329_(mount);
        for (double x : xs) { mount.m_6034_(x, 64, 0); MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mount)); }
    }

    void kill(int xp) { MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(new LivingEntity(CAMEL, level), player, xp)); }

    /**
     * Returns the command's result: 1 when it set a level and 0 when it refused, as
     * commandSetsTheRiddenMountsLevel and commandRefusals show.
     */
    int run(String level, int permission) throws CommandSyntaxException { return DISPATCHER.execute("mountleveling " + level, new CommandSourceStack(player, permission)); }

    /**
     * A key that was never written reads as 0.
     */
    static float exp(LivingEntity mount) { return mount.getPersistentData().m_128457_("HorseExp"); }

    static int level(LivingEntity mount) { return mount.getPersistentData().m_128451_("HorseLevel"); }

    List<String> drawJumpBar() {
        GuiGraphics graphics = new GuiGraphics();
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new Window(400, 240), graphics, new NamedGuiOverlay(new ResourceLocation("jump_bar"))));
        // Ties cancelling to drawing: the mod either cancels the vanilla bar and draws its own, or
        // does neither.
        assertEquals(cancelled, !graphics.calls.isEmpty());
        return graphics.calls;
    }

    @Test
    void startAddsTheGainAttributeToPlayersOnlyAndLoadsTheConfig() throws Exception {
        assertEquals(1.0, player.m_21133_(ExampleMod.HORSE_EXP_GAIN.get()));
        // The horse type was never given the attribute, so reading it throws.
        assertThrows(NullPointerException.class, () -> horse.m_21133_(ExampleMod.HORSE_EXP_GAIN.get()));
        assertTrue(Config.allowedEntities.contains("minecraft:donkey"));
    }

    @Test
    void configLoadsOnlyForItsOwnSpec() {
        // Only the spec value changes here. The cached Config.maxHorseLevel must stay 100 after a
        // Loading event for a foreign spec, and becomes 50 only after one for Config.SPEC.
        Config.MAX_HORSE_LEVEL.set(50);
        for (ForgeConfigSpec spec : new ForgeConfigSpec[] { new ForgeConfigSpec.Builder().build(), Config.SPEC }) {
            assertEquals(100, Config.maxHorseLevel);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, spec)));
        }
        assertEquals(50, Config.maxHorseLevel);
        // Restores both the spec value and the static cache, because they outlive this test.
        Config.MAX_HORSE_LEVEL.set(Config.maxHorseLevel = 100);
    }

    @Test
    void mountingSendsTheSavedLevelToTheClientCopy() {
        horse.getPersistentData().m_128405_("HorseLevel", 4);
        horse.getPersistentData().m_128350_("HorseExp", 250f);
        ride(horse);
        assertEquals(4, level(clientHorse));
        assertEquals(250f, exp(clientHorse));
    }

    @Test
    void ridingEarnsDistanceTimesTwoTimesTheRidersGain() {
        player.m_21051_(ExampleMod.HORSE_EXP_GAIN.get()).m_22100_(1.5);
        // The first ride covers 0 → 3 → 7, which is 7 blocks. The 93-block gap to the second ride
        // adds nothing, and 100 → 101 adds 1. So 8 × 2 × 1.5 = 24.
        ride(horse, 0, 3, 7);
        ride(horse, 100, 101);
        assertEquals(24f, exp(clientHorse), 1e-4);
    }

    @Test
    void jitterAndUnlistedMountsEarnNothing() {
        // Steps of 0.01 blocks count as no travel.
        ride(horse, 0, 0.01, 0.02);
        AbstractHorse camel = new AbstractHorse(CAMEL, level);
        ride(camel, 0, 5);
        kill(5);
        assertEquals(0f, exp(horse) + exp(camel));
    }

    @Test
    void killsFromTheSaddleEarnXpTimesTheMultiplier() {
        ride(horse);
        kill(5);
        // 5 xp became 100 exp, a factor of 20.
        assertEquals(100f, exp(clientHorse));
    }

    @Test
    void levelUpAtLevelTimesThousandKeepsTheRestOneLevelAtATimeAndStopsAtTheTop() throws Exception {
        ride(horse);
        run("3", 2);
        kill(145);
        kill(13);
        // At level 3 the threshold is 3000. Kills of 145 and 13 xp give 2900 + 260 = 3160; 3000 is
        // spent on the level-up, leaving 160 at level 4.
        assertEquals(4, level(clientHorse));
        assertEquals(160f, exp(clientHorse));
        // Index 1 is used because index 0 holds the command's own message.
        assertEquals("§a✨ Horse leveled up to Lv.4!", player.chat.get(1));
        assertEquals(1, level.sounds.size());
        // 500 xp gives 10000, so 160 + 10000 − 4000 = 6160 at level 5. That is past the 5000
        // needed for level 6, yet each award gains only one level.
        kill(500);
        assertEquals(5, level(horse));
        assertEquals(6160f, exp(horse));
        run("100", 2);
        kill(5);
        // At level 100, the top, kills earn nothing.
        assertEquals(0f, exp(horse));
    }

    @Test
    void commandSetsTheRiddenMountsLevel() throws Exception {
        ride(horse, 0, 3);
        assertEquals(1, run("5", 2));
        assertEquals(5, level(clientHorse));
        // Setting the level leaves exp at 0, even after the 3-block ride.
        assertEquals(0f, exp(clientHorse));
        assertEquals(List.of("§a✨ Successfully set level to 5!"), player.chat);
    }

    @Test
    void commandRefusals() throws Exception {
        // The first refusal is for riding nothing and the second for riding a camel; each returns
        // 0 and adds one chat line.
        assertEquals(0, run("5", 2));
        player.m_20329_(new AbstractHorse(CAMEL, level));
        assertEquals(0, run("5", 2));
        assertEquals(List.of("§c❌ You must be riding an eligible creature to use this command.", "§c❌ This creature is not eligible for leveling up."), player.chat);
        // 0 and 101 fall outside the integer range and x is no integer. Permission 1 fails the
        // requirement, so no node matches.
        for (String refused : List.of("0", "101", "x")) assertThrows(CommandSyntaxException.class, () -> run(refused, 2));
        assertThrows(CommandSyntaxException.class, () -> run("5", 1));
    }

    @Test
    void bonusesGrowFromNothingToTheMaximaAndHealthIsRefilled() throws Exception {
        ride(horse);
        run("100", 2);
        // At level 100 these two attributes reach 1.3 and 1.35 times 0.7.
        assertEquals(0.7 * 1.3, horse.m_21133_(f_22279_), 1e-9);
        assertEquals(0.7 * 1.35, horse.m_21133_(f_22288_), 1e-9);
        // Health is 60 = 20 base + 40 bonus, the same split the status panel shows.
        assertEquals(60f, horse.m_21223_(), 1e-4);
        run("1", 2);
        // Back at level 1 no bonus is left: each value equals its instance's m_22115_.
        for (Attribute attribute : HORSE_ATTRIBUTES) assertEquals(horse.m_21051_(attribute).m_22115_(), horse.m_21133_(attribute));
    }

    @Test
    void jumpBarShowsExpInBlueWithTheLevelAndTheCharge() {
        ride(horse);
        kill(25);
        mc.f_91074_.jumpRidingScale = 0.25f;
        // 25 xp gives 500 of the 1000 needed at level 1, so the blue strip is 182 × 500 / 1000 =
        // 91 pixels. The white charge strip is 182 × 0.25 = 45.5, cut to 45.
        assertEquals(List.of("setColor [0.0, 0.6, 1.0, 1.0]", ICONS + "84, 182, 5]", ICONS + "89, 91, 5]", "setColor [1.0, 1.0, 1.0, 1.0]",
                ICONS + "89, 45, 5]", "drawString [1, 197, 205, 55ffff, true]"), drawJumpBar());
    }

    @Test
    void jumpBarIsVanillaForUnlistedMountsAndFullAtTheTop() throws Exception {
        ride(horse);
        run("100", 2);
        // At the top level the blue strip is full width, 182.
        assertEquals(ICONS + "89, 182, 5]", drawJumpBar().get(2));
        clientCopy(new AbstractHorse(CAMEL, level));
        // The local player now rides the camel copy, so the vanilla bar stays and the mod draws
        // nothing.
        assertEquals(List.of(), drawJumpBar());
    }

    @Test
    void statusPanelShowsBaseAndBonusOfALevelledHorse() throws Exception {
        horse.m_21051_(f_22279_).m_22100_(0.225);
        ride(horse);
        run("100", 2);
        // Copies the attributes to the client copy, as the game does, before the screen reads
        // them.
        for (Attribute attribute : HORSE_ATTRIBUTES) clientHorse.m_21051_(attribute).m_22102_(horse.m_21051_(attribute));
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new HorseInventoryScreen(clientHorse, 480, 270), graphics));
        // drawString lines whose text starts with a space are left out of the comparison.
        assertEquals(List.of("fill [10, 72, 148, 147, f0101010]", "renderOutline [10, 72, 138, 75, ff55ffff]", "drawString [§b=== STATUS ===, 16, 78, ffffffff, true]",
                "drawString [§7Level: §eLv.100, 16, 96, ffffffff, true]", "drawString [§7HP: §f20.0 §a(+40.0), 16, 114, ffffffff, true]",
                "drawString [§7Speed: §f9.5 b/s §a(+2.8), 16, 123, ffffffff, true]", "drawString [§7Jump: §f2.7m §a(+2.2m), 16, 132, ffffffff, true]"),
                graphics.calls.stream().filter(call -> !call.startsWith("drawString [ ")).toList());
    }
}
