// Stand-in for Minecraft's DrawContext: paints a GUI-sized image (each GUI pixel 2x2), so a screen can be saved as PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_332 {
    private static final int SCALE = 2;
    public final BufferedImage image;
    private final Graphics2D g;
    private int dx, dy;

    public class_332(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 8 * SCALE));
    }

    /** Moves what is drawn next (the game's matrix translate). */
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    /** fill: an ARGB rectangle */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        // Corners are not swapped, so x2 < x1 or y2 < y1 draws nothing; the game's fill orders
        // them first.
        g.fillRect((x1 + dx) * SCALE, (y1 + dy) * SCALE, (x2 - x1) * SCALE, (y2 - y1) * SCALE);
    }

    /** drawTextWithShadow: a colour without alpha is opaque; returns the x after the text */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        g.setColor(new Color((argb >> 2) & 0x3F3F3F | argb & 0xFF000000, true));
        g.drawString(text, (x + dx + 1) * SCALE, (y + dy + 8) * SCALE);
        g.setColor(new Color(argb, true));
        g.drawString(text, (x + dx) * SCALE, (y + dy + 7) * SCALE);
        return x + textRenderer.method_1727(text);
    }
}
