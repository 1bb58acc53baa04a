/*
 * Client-side GUI hooks that show a mount's level data for mounts listed in
 * Config.allowedEntities. While the player rides a listed mount, the jump-bar overlay is cancelled
 * and replaced by an experience bar drawn in the same spot, with the jump charge painted on top
 * and the level number above it. When a horse inventory screen is drawn, a reflected field gives
 * the mount, and a status panel to the left of the screen lists its level and its HP, speed and
 * jump. The panel splits each stat into a base part and a bonus part using the modifiers under the
 * three UUIDs. Both hooks read the level and experience from the mount's persistent NBT under
 * HorseLevel and HorseExp.
 */
package com.example.mountleveling.client;

import com.example.mountleveling.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientGuiEvents {
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("textures/gui/icons.png");
    /**
     * These UUIDs pick the attribute modifiers whose share of a stat is shown as the green bonus;
     * any other modifier counts toward the base value.
     */
    private static final java.util.UUID SPEED_MODIFIER_UUID = java.util.UUID.fromString("7f38df69-17d3-466d-a60d-452f1e29124a");
    private static final java.util.UUID HEALTH_MODIFIER_UUID = java.util.UUID.fromString("b91b9944-934d-4861-bf96-1463eb4c7e63");
    private static final java.util.UUID JUMP_MODIFIER_UUID = java.util.UUID.fromString("c23d4653-b3eb-46f9-bf55-08e063a5df63");

    private static String getEntityIdString(net.minecraft.world.entity.LivingEntity entity) {
        // Allow-list checks compare this registry key string, e.g. minecraft:horse, against the
        // configured entries.
        return net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // Overlays are matched by a substring of their lowercased id, so any overlay whose id
        // contains "jump" is handled here.
        String overlayName = event.getOverlay().id().toString().toLowerCase();

        if (overlayName.contains("jump")) {
            Minecraft mc = Minecraft.m_91087_();
            net.minecraft.client.player.LocalPlayer player = mc.f_91074_;
            if (player == null) return;

            if (player.m_20202_() instanceof net.minecraft.world.entity.LivingEntity mount) {

                // Unlisted mounts return before the event is cancelled, so their normal overlay
                // still draws.
                if (!Config.allowedEntities.contains(getEntityIdString(mount))) {
                    return; // Allow standard horse jump bar for unlisted mounts
                }

                // Cancel the original jump bar for listed entities
                event.setCanceled(true);

                GuiGraphics guiGraphics = event.getGuiGraphics();

                int windowWidth = event.getWindow().m_85445_();
                int windowHeight = event.getWindow().m_85446_();

                int barWidth = 182;
                int barHeight = 5;

                // The bar is centered with integer division: a 427-wide window gives x = (427 -
                // 182) / 2 = 122, and y sits 29 pixels above the bottom edge.
                int x = (windowWidth - barWidth) / 2;
                int y = windowHeight - 32 + 3;

                CompoundTag nbt = mount.getPersistentData();
                int currentLevel = nbt.m_128451_("HorseLevel");
                // A level of 0 is shown and scaled as level 1, which also keeps expToNext from
                // being zero.
                if (currentLevel == 0) currentLevel = 1;

                float currentExp = nbt.m_128457_("HorseExp");
                // Each level needs level × 1000 exp: at level 3 with 1500 exp, progress is 1500 /
                // 3000 = 0.5, so 91 of 182 pixels are filled.
                float expToNext = currentLevel * 1000f;
                float expProgress = currentExp / expToNext;

                // At or above the configured cap the bar is drawn full, whatever exp is stored.
                if (currentLevel >= Config.maxHorseLevel) {
                    expProgress = 1.0f;
                }

                // These color values apply to the exp bar draws; the later call with all 1.0
                // values clears them before the jump fill.
                guiGraphics.m_280246_(0.0f, 0.6f, 1.0f, 1.0f);
                guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 84, barWidth, barHeight);

                int filledExpWidth = (int) (expProgress * barWidth);
                if (filledExpWidth > 0) {
                    guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, filledExpWidth, barHeight);
                }

                guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

                // The jump charge is drawn over the exp fill in the same row and from the same
                // texture strip, so while charging it hides the exp progress beneath it.
                float jumpCharge = player.m_108634_();
                if (jumpCharge > 0.0f) {
                    int jumpWidth = (int) (jumpCharge * barWidth);
                    if (jumpWidth > 0) {
                        guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, jumpWidth, barHeight);
                    }
                }

                String text = String.valueOf(currentLevel);
                int textWidth = mc.f_91062_.m_92895_(text);
                // The level text is centered on the window and drawn 6 pixels above the bar.
                int textX = (windowWidth - textWidth) / 2;
                int textY = y - 6;

                guiGraphics.m_280056_(mc.f_91062_, text, textX, textY, 0x55FFFF, true);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof net.minecraft.client.gui.screens.inventory.HorseInventoryScreen horseScreen) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            // Find the mount field on the screen via reflection
            net.minecraft.world.entity.animal.horse.AbstractHorse targetMount = null;
            // Only the first declared field whose type is an AbstractHorse is read; if reading it
            // throws, targetMount stays null and the method returns below.
            for (java.lang.reflect.Field field : net.minecraft.client.gui.screens.inventory.HorseInventoryScreen.class.getDeclaredFields()) {
                if (net.minecraft.world.entity.animal.horse.AbstractHorse.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        targetMount = (net.minecraft.world.entity.animal.horse.AbstractHorse) field.get(horseScreen);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            if (targetMount == null) return;

            // Only process this rendering if the mount is a whitelisted entity
            if (!Config.allowedEntities.contains(getEntityIdString(targetMount))) {
                return;
            }

            CompoundTag nbt = targetMount.getPersistentData();
            int horseLevel = nbt.m_128451_("HorseLevel");
            if (horseLevel == 0) horseLevel = 1;

            // Calculate Base Stats (underlying attribute properties subtracting modifier bonuses)
            net.minecraft.world.entity.ai.attributes.AttributeInstance hpAttr = targetMount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
            // With no attribute, the total falls back to 20.0 and no bonus is subtracted.
            double totalHP = hpAttr != null ? hpAttr.m_22135_() : 20.0;
            double hpBonus = 0.0;
            if (hpAttr != null && hpAttr.m_22111_(HEALTH_MODIFIER_UUID) != null) {
                // The bonus is the product of the two values read here: if they are 20 and 1.5,
                // hpBonus is 30, and a total of 50 leaves a base of 20.
                hpBonus = hpAttr.m_22115_() * hpAttr.m_22111_(HEALTH_MODIFIER_UUID).m_22218_();
            }
            double baseHP = totalHP - hpBonus;

            net.minecraft.world.entity.ai.attributes.AttributeInstance speedAttr = targetMount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
            // With no speed attribute, 0.225 is used as the total and the bonus stays 0.
            double totalSpeed = speedAttr != null ? speedAttr.m_22135_() : 0.225;
            double speedBonus = 0.0;
            if (speedAttr != null && speedAttr.m_22111_(SPEED_MODIFIER_UUID) != null) {
                speedBonus = speedAttr.m_22115_() * speedAttr.m_22111_(SPEED_MODIFIER_UUID).m_22218_();
            }
            double baseSpeed = totalSpeed - speedBonus; // Shown in blocks per second as MoveSpeed * 42.15

            net.minecraft.world.entity.ai.attributes.AttributeInstance jumpAttr = targetMount.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22288_);
            double baseJumpHeight = 0.0;
            double jumpBonus = 0.0;
            // Mounts without the jump attribute get a "None" line instead of a height.
            boolean hasJump = jumpAttr != null;
            if (hasJump) {
                // Jump strength acts as an upward velocity; the height in blocks is approximated from it.
                double totalJumpStrength = jumpAttr.m_22135_();
                double jumpStrengthBonus = 0.0;
                if (jumpAttr.m_22111_(JUMP_MODIFIER_UUID) != null) {
                    jumpStrengthBonus = jumpAttr.m_22115_() * jumpAttr.m_22111_(JUMP_MODIFIER_UUID).m_22218_();
                }
                double baseJumpStrength = totalJumpStrength - jumpStrengthBonus;
                
                // Convert velocity to actual maximum block jump height: h = 5.5 * V^2
                baseJumpHeight = baseJumpStrength * baseJumpStrength * 5.5;
                double totalJumpHeight = totalJumpStrength * totalJumpStrength * 5.5;
                jumpBonus = totalJumpHeight - baseJumpHeight;
            }

            // Construct the stats components list
            java.util.List<net.minecraft.network.chat.Component> tooltipComponents = new java.util.ArrayList<>();
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_("§b=== STATUS ==="));
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(" "));
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(String.format("§7Level: §eLv.%d", horseLevel)));
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(" "));
            
            String hpLine = String.format("§7HP: §f%.1f", baseHP);
            // A bonus is appended only when it is positive, so a zero or negative modifier share
            // is hidden.
            if (hpBonus > 0) {
                hpLine += String.format(" §a(+%.1f)", hpBonus);
            }
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(hpLine));

            // Speed and bonus are both scaled by 42.15: a base of 0.225 shows as about 9.5 b/s.
            double multiplier = 42.15;
            String speedLine = String.format("§7Speed: §f%.1f b/s", baseSpeed * multiplier);
            if (speedBonus > 0) {
                speedLine += String.format(" §a(+%.1f)", speedBonus * multiplier);
            }
            tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(speedLine));

            if (hasJump) {
                String jumpLine = String.format("§7Jump: §f%.1fm", baseJumpHeight);
                if (jumpBonus > 0) {
                    jumpLine += String.format(" §a(+%.1fm)", jumpBonus);
                }
                tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_(jumpLine));
            } else {
                tooltipComponents.add(net.minecraft.network.chat.Component.m_237113_("§7Jump: §cNone"));
            }

            // Position dynamic tooltips
            int guiLeft = (horseScreen.f_96543_ - 176) / 2;
            int guiTop = (horseScreen.f_96544_ - 166) / 2;

            // Calculate tooltip bounding box size
            int maxWidth = 0;
            for (net.minecraft.network.chat.Component c : tooltipComponents) {
                int w = mc.f_91062_.m_92852_(c);
                if (w > maxWidth) maxWidth = w;
            }
            // Six pixels of padding on each side; the height is one font line per component.
            int boxW = maxWidth + 12;
            int boxH = tooltipComponents.size() * mc.f_91062_.f_92710_ + 12;

            // Form a floating inner panel anchored at the Left → Upper position
            int boxX = guiLeft - boxW - 4;
            int boxY = guiTop + 20;

            GuiGraphics guiGraphics = event.getGuiGraphics();
            // Resets the shader color to white so the panel colors are drawn untinted.
            com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // Draw background and outline
            guiGraphics.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, 0xF0101010); // Background Color Dark
            guiGraphics.m_280637_(boxX, boxY, boxW, boxH, 0xFF55FFFF);     // Highlight Outline Cyan

            // Draw the lines
            int textY = boxY + 6;
            // Lines are stacked one font height apart, starting inside the top padding.
            for (net.minecraft.network.chat.Component c : tooltipComponents) {
                guiGraphics.m_280614_(mc.f_91062_, c, boxX + 6, textY, 0xFFFFFFFF, true);
                textY += mc.f_91062_.f_92710_;
            }
        }
    }
}
