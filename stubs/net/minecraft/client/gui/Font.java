// Stand-in for Minecraft's Font: GuiGraphics draws each character as a 5 x 7 cell.
package net.minecraft.client.gui;

public class Font {
}
