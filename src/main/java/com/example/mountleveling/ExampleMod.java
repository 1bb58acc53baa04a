/*
 * Registers the mod's parts when Forge constructs it: a ranged attribute that scales a mount's
 * travel experience, a network channel whose one message is SyncMountLevelPacket, and the common
 * config built from Config.SPEC. On the mod event bus it then adds that attribute to the player
 * entity type alone, so a horse has no instance of it.
 */
package com.example.mountleveling;

import com.example.mountleveling.network.SyncMountLevelPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ExampleMod {
    public static final String MODID = "mount_leveling";
    /**
     * The channel accepts only this exact version string from either side, so changing it makes
     * peers on the old string incompatible.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Nothing in it exists until it is registered on the mod event bus in the constructor.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, MODID);

    // The rider's multiplier of the experience a mount earns from travelling.
    public static final RegistryObject<Attribute> HORSE_EXP_GAIN = ATTRIBUTES.register("horse_exp_gain",
            () -> new RangedAttribute("attribute.name.mount_leveling.horse_exp_gain", 1.0, 0.0, 1024.0));

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ATTRIBUTES.register(modEventBus);
        // Discriminator 0 must be the same on client and server for the bytes to be decoded as a
        // SyncMountLevelPacket.
        CHANNEL.registerMessage(0, SyncMountLevelPacket.class, SyncMountLevelPacket::encode, SyncMountLevelPacket::decode, SyncMountLevelPacket::handle);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // HORSE_EXP_GAIN.get() only works once the registry entry exists, and Forge fires this
        // event after registration.
        event.add(EntityType.f_20532_, HORSE_EXP_GAIN.get());
    }
}
