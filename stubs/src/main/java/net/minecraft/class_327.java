// Stand-in for Minecraft's TextRenderer: glyph widths like the game's font (6 px, 9 px for CJK).
package net.minecraft;

public class class_327 {
    /** getWidth */
    public int method_1727(String text) {
        // Every glyph below U+2E80 counts 6 px; the game's widths vary per glyph.
        return text.chars().map(c -> c < 0x2E80 ? 6 : 9).sum();
    }
}
