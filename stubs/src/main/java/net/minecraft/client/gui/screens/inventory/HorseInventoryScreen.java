// Stand-in for HorseInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseInventoryScreen extends Screen {
    private final AbstractHorse horse;
    public HorseInventoryScreen(AbstractHorse horse, int width, int height) { this.horse = horse; f_96543_ = width; f_96544_ = height; }
}
