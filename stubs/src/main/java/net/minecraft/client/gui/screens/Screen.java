// Stand-in for Screen.
package net.minecraft.client.gui.screens;

public class Screen {
    public int f_96543_, f_96544_;
}
