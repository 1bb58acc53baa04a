// Stand-in for GuiGraphics: keeps each call as a line of text, in order.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private void keep(String call, Object... args) { calls.add(call + " " + Arrays.toString(args)); }
    public void m_280246_(float red, float green, float blue, float alpha) { keep("setColor", red, green, blue, alpha); }
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { keep("blit", texture, x, y, u, v, width, height); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { keep("drawString", text, x, y, Integer.toHexString(color), shadow); return x + font.m_92895_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { keep("fill", x1, y1, x2, y2, Integer.toHexString(color)); }
    public void m_280637_(int x, int y, int width, int height, int color) { keep("renderOutline", x, y, width, height, Integer.toHexString(color)); }
}
