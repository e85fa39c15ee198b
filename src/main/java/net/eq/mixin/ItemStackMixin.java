/*
 * Extends the tooltip list returned for quality items. The name line gets a quality prefix, and
 * level, entry and effect sections are appended, each preceded by a blank line. Everything is read
 * from QualityData, and entry lines are styled with EntryRegistry colours unless a value is high
 * enough for per-character rainbow styling. Items without quality data keep their tooltip
 * untouched.
 */
package net.eq.mixin;

import java.util.List;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackMixin {

    /**
     * Eight colours that rainbowText cycles through, one per character.
     */
    private static final int[] RAINBOW_COLORS = {
        0xFF3333, 0xFF9933, 0xFFEE33,
        0x33FF33, 0x33DDDD, 0x3388FF,
        0xAA33FF, 0xFF33FF
    };

    /**
     * Runs at RETURN so it edits the finished list in place; element 0 is taken as the name line.
     */
    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void eq_appendQualityTooltip(@Nullable class_1657 player,
                                          class_1836 context,
                                          CallbackInfoReturnable<List<class_2561>> cir) {
        class_1799 stack = (class_1799) (Object) this;
        if (!QualityData.hasQuality(stack)) return;

        List<class_2561> tooltip = cir.getReturnValue();
        QualityLevel quality = QualityData.getQuality(stack);
        // hasQuality alone is not enough: if getQuality still returns null, the tooltip is left as
        // it is.
        if (quality == null) return;

        // Any quality other than INFERIOR is prefixed with its bold display name in its own colour
        // plus a star separator; INFERIOR gets a fixed, non-bold prefix of its own, and an empty
        // tooltip gets no prefix at all.
        if (!tooltip.isEmpty() && quality != QualityLevel.INFERIOR) {
            class_2561 originalName = tooltip.get(0);
            class_5250 qualityName = class_2561.method_43470(quality.getDisplayName())
                    .method_10862(class_2583.field_24360.method_10977(quality.getColor()).method_10982(true));
            class_5250 newName = class_2561.method_43473()
                    .method_10852(qualityName)
                    .method_10852(class_2561.method_43470(" ★ "))
                    .method_10852(originalName);
            tooltip.set(0, newName);
        } else if (!tooltip.isEmpty() && quality == QualityLevel.INFERIOR) {
            class_2561 originalName = tooltip.get(0);
            class_5250 newName = class_2561.method_43473()
                    .method_10852(class_2561.method_43470("劣质").method_10862(class_2583.field_24360.method_10977(class_124.field_1080)))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(originalName);
            tooltip.set(0, newName);
        }

        int level = QualityData.getLevel(stack);
        String levelText = "等级: " + level;
        // Infinite durability takes priority over the percentage text; a level whose bonus is 0 or
        // less shows only the number.
        if (ItemLevel.isInfiniteDurability(level)) {
            levelText += " &7(无限耐久)";
        } else {
            int bonus = ItemLevel.getDurabilityBonusPercent(level);
            if (bonus > 0) {
                levelText += " &7(" + ItemLevel.getDurabilityDesc(level) + "耐久)";
            }
        }
        // Blank separator lines go before the level, entry and effect sections.
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes(levelText))
                .method_10862(class_2583.field_24360.method_36139(0xFFFF55).method_10982(true)));

        List<QualityEntry> entries = QualityData.getEntries(stack);
        tooltip.add(class_2561.method_43473());
        // Entries and effects each show either a header followed by one line per item or a single
        // grey "none" line, so neither section is ever omitted.
        if (!entries.isEmpty()) {
            tooltip.add(class_2561.method_43470("✦ 词缀 ✦")
                    .method_10862(class_2583.field_24360.method_36139(0xFFAA00).method_10982(true)));
            for (QualityEntry entry : entries) {
                tooltip.add(buildEntryText(entry));
            }
        } else {
            tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes("  词缀: &7无"))
                    .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
        }

        List<EffectRegistry.EffectDef> effects = QualityData.getEffects(stack);
        tooltip.add(class_2561.method_43473());
        if (!effects.isEmpty()) {
            tooltip.add(class_2561.method_43470("✧ 特效 ✧")
                    .method_10862(class_2583.field_24360.method_36139(0x55FFFF).method_10982(true)));
            for (EffectRegistry.EffectDef effect : effects) {
                tooltip.add(class_2561.method_43470("  ◆ " + effect.displayName())
                        .method_10862(class_2583.field_24360.method_10977(effect.color()).method_10982(true)));
            }
        } else {
            tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes("  特效: &7无"))
                    .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
        }
    }

    /**
     * Rainbow styling replaces the registry colour entirely when the value passes isRainbowValue;
     * otherwise the display string is code-translated and coloured from EntryRegistry.
     */
    private static class_2561 buildEntryText(QualityEntry entry) {
        String display = "  » " + entry.getDisplay();
        double value = entry.getNumericValue();
        String id = entry.getId();
        if (isRainbowValue(id, value)) return rainbowText(display);

        int color = EntryRegistry.getEntryColor(entry);
        return class_2561.method_43470(ColorCode.translateAltCodes(display))
                .method_10862(class_2583.field_24360.method_36139(color));
    }

    /**
     * Thresholds depend on the id: both health ids turn rainbow from 30, both luck ids from 110,
     * and every other id from 50. So a health entry of 35 is rainbow, while any other id at 35 is
     * not.
     */
    private static boolean isRainbowValue(String id, double value) {
        if (id.equals("生命值") || id.equals("health_bonus")) {
            return value >= 30;
        }
        if (id.equals("幸运值") || id.equals("luck")) {
            return value >= 110;
        }
        return value >= 50;
    }

    private static class_2561 rainbowText(String text) {
        class_5250 result = class_2561.method_43473();
        // Character i takes colour i mod 8, so the ninth character wraps back to the first colour.
        // The two leading spaces, the » and the following space take colours too, so the entry's
        // own text starts on the fifth colour.
        for (int i = 0; i < text.length(); i++) {
            int color = RAINBOW_COLORS[i % RAINBOW_COLORS.length];
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                    .method_10862(class_2583.field_24360.method_36139(color).method_10982(true)));
        }
        return result;
    }
}
