// Stand-in for Minecraft's GuiGraphics: draws into an image and keeps the strings it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final Graphics2D graphics;
    public final List<String> strings = new ArrayList<>();

    public GuiGraphics(BufferedImage image) { graphics = image.createGraphics(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        // As the game's Font does, a colour with no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) drawText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        drawText(text, x, y, color);
        return x + 6 * text.length();
    }

    private void drawText(String text, int x, int y, int color) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') m_280509_(x + 6 * i, y, x + 6 * i + 5, y + 7, color);
        }
    }
}
