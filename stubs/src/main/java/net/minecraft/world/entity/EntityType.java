// Stand-in for EntityType.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = new EntityType<>("minecraft:player", "Player", Attributes.f_22276_, Attributes.f_22279_);
    private final Component description;
    public final Set<Attribute> attributes;
    public EntityType(String id, String name, Attribute... attributes) {
        description = Component.m_237113_(name); this.attributes = new HashSet<>(List.of(attributes));
        // Registers itself on construction; in the game, types are registered apart from their
        // constructor.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), this);
    }

    public Component m_20676_() { return description; }
}
