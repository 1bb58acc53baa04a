// Plays the host in a short single-player session: starts the mod through the stand-in's loader,
// hands it the game's events and prints what the mod made of them.
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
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
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.fml.ModLoader;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class PlaySession {
    /**
     * Also used by main to copy each of these attributes from the server horse to the client copy.
     */
    static final Attribute[] HORSE_ATTRIBUTES = { f_22276_, f_22279_, f_22288_ };
    static final EntityType<AbstractHorse> HORSE = new EntityType<>("minecraft:horse", "Horse", HORSE_ATTRIBUTES);
    static final Level LEVEL = new Level(false);
    static final ServerPlayer PLAYER = new ServerPlayer(LEVEL);
    static final AbstractHorse SERVER_HORSE = new AbstractHorse(HORSE, LEVEL);
    static AbstractHorse clientHorse;

    public static void main(String[] args) throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        ModLoader.load(dispatcher);
        // Matched by index to HORSE_ATTRIBUTES; 22.0 is also the number given to m_21153_ below.
        double[] baseValues = { 22.0, 0.225, 0.7 };
        for (int i = 0; i < 3; i++) SERVER_HORSE.m_21051_(HORSE_ATTRIBUTES[i]).m_22100_(baseValues[i]);
        SERVER_HORSE.m_21153_(22.0f);
        Minecraft mc = Minecraft.m_91087_();
        // The inner assignment runs first, so the client level exists before the LocalPlayer is
        // built on it.
        mc.f_91074_ = new LocalPlayer(mc.f_91073_ = new ClientLevel());
        clientHorse = new AbstractHorse(HORSE, mc.f_91073_);
        // Each new Entity takes the next id from a counter, so without this line the copy's id
        // would differ from the server horse's.
        clientHorse.m_20234_(SERVER_HORSE.m_19879_());
        mc.f_91073_.m_7967_(clientHorse);
        mc.f_91074_.m_20329_(clientHorse);

        // Entity.m_20329_ posts an EntityMountEvent before mounting. The mounting test shows this
        // is when saved level data reaches the client copy.
        PLAYER.m_20329_(SERVER_HORSE);
        report("The player mounts the horse");
        // tick runs from 0 to 20 inclusive, so x goes 0, 0.5, ..., 10: twenty-one positions and
        // twenty half-block steps, with one tick event each.
        for (int tick = 0; tick <= 20; tick++) {
            SERVER_HORSE.m_6034_(tick * 0.5, 64, 0);
            EVENT_BUS.post(new LivingEvent.LivingTickEvent(SERVER_HORSE));
        }
        report("Rides 10 blocks over 20 ticks");
        // The player, while riding the horse, is the killer of a newly built zombie that drops 5
        // experience.
        EVENT_BUS.post(new LivingExperienceDropEvent(new LivingEntity(new EntityType<>("minecraft:zombie", "Zombie", f_22276_), LEVEL), PLAYER, 5));
        report("Kills a zombie that drops 5 xp");
        // Permission 2 passes the command's requirement, while the tests show level 1 is refused.
        // A successful set also clears the horse's exp to 0.
        dispatcher.execute("mountleveling 5", new CommandSourceStack(PLAYER, 2));
        report("Runs /mountleveling 5");

        // The game sends the horse's attributes to the client copy.
        for (Attribute attribute : HORSE_ATTRIBUTES) clientHorse.m_21051_(attribute).m_22102_(SERVER_HORSE.m_21051_(attribute));
        // A quarter charge: in the tests it shows as a 45-pixel strip over the 182-pixel bar,
        // since 182 × 0.25 = 45.5 is cut to 45.
        mc.f_91074_.jumpRidingScale = 0.25f;
        GuiGraphics jumpBar = new GuiGraphics(), screen = new GuiGraphics();
        // post returns true when a listener cancels the event. The tests expect a cancel exactly
        // when the mod has drawn its own bar into jumpBar.
        boolean cancelled = EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new Window(480, 270), jumpBar, new NamedGuiOverlay(new ResourceLocation("jump_bar"))));
        EVENT_BUS.post(new ScreenEvent.Render.Post(new HorseInventoryScreen(clientHorse, 480, 270), screen));
        System.out.println("== The client draws the jump bar (vanilla bar cancelled: " + cancelled + ")\n   " + String.join("\n   ", jumpBar.calls)
                + "\n== The client draws the horse inventory screen\n   " + String.join("\n   ", screen.calls));
    }

    static void report(String step) {
        System.out.println("== " + step + "\n   server: " + data(SERVER_HORSE) + " | client copy: " + data(clientHorse));
        PLAYER.chat.forEach(line -> System.out.println("   chat: " + line));
        // Clearing limits each step's output to the messages that step produced.
        PLAYER.chat.clear();
    }

    static String data(Entity horse) { return "level " + horse.getPersistentData().m_128451_("HorseLevel") + ", exp " + horse.getPersistentData().m_128457_("HorseExp"); }
}
