// Stand-in for Minecraft's Style: an immutable colour (RGB, and its Formatting when it came from one) and style codes.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public record class_2583(Integer color, class_124 colorFormatting, Set<class_124> modifiers) {
    public static final class_2583 field_24360 = new class_2583(null, null, Set.of());

    /** withColor(Formatting) */
    public class_2583 method_10977(class_124 formatting) {
        return formatting.color == null ? new class_2583(null, null, modifiers)
                : new class_2583(formatting.color, formatting, modifiers);
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, null, modifiers);
    }

    /** withBold */
    public class_2583 method_10982(Boolean bold) {
        Set<class_124> mods = modifiers.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(modifiers);
        if (Boolean.TRUE.equals(bold)) mods.add(class_124.field_1067); else mods.remove(class_124.field_1067);
        return new class_2583(color, colorFormatting, mods);
    }

    /** withFormatting: a colour replaces the colour, a style code is added. */
    public class_2583 withFormatting(class_124 formatting) {
        // The reset formatting is kept as a style code here; Minecraft's Style returns the empty
        // style for it.
        if (formatting.color != null) return method_10977(formatting);
        Set<class_124> mods = modifiers.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(modifiers);
        mods.add(formatting);
        return new class_2583(color, colorFormatting, mods);
    }

    public boolean isBold() {
        return modifiers.contains(class_124.field_1067);
    }
}
