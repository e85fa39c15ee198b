/*
 * Defines every affix with its value range, groups the affixes by item kind, and turns qualities
 * into values and values into colours. kindOf maps a stack to 0-3, or -1, and both this class and
 * EffectRegistry index lists kept in that same order. A value is made in two steps: rollColorTier
 * picks a tier from the quality, then generateValueForTier picks a number in that tier's slice of
 * the affix range. formatEntryValue turns it into text, and getEntryColor later works back from
 * the stored text to the tier.
 */
package net.eq.quality;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1738;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1829;

/**
 * 词条注册表：每种装备可以随机到的词条、数值范围与颜色档次
 *
 * 百分比词条（几率、加成）在 0-100 之间；时运为附魔等级，精准采集为 1，水下呼吸为效果等级。
 * 各范围的上端正是提示框中彩虹色的数值（≥50，生命值 ≥30，幸运值 ≥110）。
 */
public class EntryRegistry {

    /** 词条定义：id、中文名、数值范围；percent 为百分比，whole 为整数等级 */
    public record EntryDef(String id, String displayName, double min, double max, boolean percent, boolean whole) {}

    // ── 武器 ──
    public static final EntryDef WEAPON_DAMAGE = new EntryDef("weapon_damage", "武器伤害", 1, 60, false, false);
    public static final EntryDef CRIT_CHANCE = new EntryDef("crit_chance", "暴击率", 1, 60, true, false);
    public static final EntryDef CRIT_DAMAGE = new EntryDef("crit_damage", "暴击伤害", 10, 100, true, false);
    public static final EntryDef IGNITE_CHANCE = new EntryDef("ignite_chance", "点燃几率", 1, 60, true, false);
    public static final EntryDef WITHER_CHANCE = new EntryDef("wither_chance", "凋零几率", 1, 60, true, false);
    public static final EntryDef POISON_CHANCE = new EntryDef("poison_chance", "中毒几率", 1, 60, true, false);
    public static final EntryDef LIFE_STEAL = new EntryDef("life_steal", "生命偷取", 1, 60, true, false);
    public static final EntryDef SWEEP_RANGE = new EntryDef("sweep_range", "横扫范围", 10, 100, true, false);
    // ── 工具 ──
    public static final EntryDef DROP_RATE = new EntryDef("drop_rate", "产出率", 5, 100, true, false);
    public static final EntryDef XP_BONUS = new EntryDef("xp_bonus", "经验加成", 10, 300, true, false);
    public static final EntryDef FORTUNE = new EntryDef("fortune", "时运", 1, 5, false, true);
    /**
     * min equals max, so every tier yields 1, and getEntryColor treats the zero span as position
     * 1, which gives RED.
     */
    public static final EntryDef SILK_TOUCH = new EntryDef("silk_touch", "精准采集", 1, 1, false, true);
    // ── 护甲 ──
    public static final EntryDef FIRE_RESIST = new EntryDef("fire_resist", "火焰抗性", 10, 100, true, false);
    public static final EntryDef DODGE = new EntryDef("dodge", "闪避", 1, 50, true, false);
    public static final EntryDef HEALTH_BONUS = new EntryDef("health_bonus", "生命值", 1, 40, false, false);
    public static final EntryDef ARMOR_BONUS = new EntryDef("armor_bonus", "护甲", 1, 60, false, false);
    public static final EntryDef MOVE_SPEED = new EntryDef("move_speed", "速度", 1, 60, false, false);
    public static final EntryDef KNOCKBACK_RESIST = new EntryDef("knockback_resist", "击退抗性", 1, 100, true, false);
    public static final EntryDef LUCK = new EntryDef("luck", "幸运值", 1, 120, false, false);
    public static final EntryDef WATER_BREATHING = new EntryDef("water_breathing", "水下呼吸", 1, 3, false, true);
    // ── 盾牌 ──
    public static final EntryDef SHIELD_BASH = new EntryDef("shield_bash", "盾击伤害", 1, 60, false, false);
    public static final EntryDef SHIELD_REFLECT = new EntryDef("shield_reflect", "盾反伤害", 1, 100, true, false);

    /** 按物品种类（武器、工具、护甲、盾牌）排列的词条 */
    private static final List<List<EntryDef>> BY_KIND = List.of(
            List.of(WEAPON_DAMAGE, CRIT_CHANCE, CRIT_DAMAGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, LIFE_STEAL, SWEEP_RANGE),
            List.of(DROP_RATE, XP_BONUS, FORTUNE, SILK_TOUCH),
            List.of(FIRE_RESIST, DODGE, HEALTH_BONUS, ARMOR_BONUS, MOVE_SPEED, KNOCKBACK_RESIST, LUCK, WATER_BREATHING),
            List.of(SHIELD_BASH, SHIELD_REFLECT));

    /** 颜色档次：数值落在范围中的位置（low-high）决定颜色 */
    public enum ColorTier {
        /**
         * Tiers run in order of their low bound, and their slices cover 0 to 1 with no gaps.
         * getEntryColor relies on that order, and rollColorTier uses the ordinal as the tier
         * index.
         */
        WHITE(0xFFFFFF, 0.0, 0.2),
        GREEN(0x55FF55, 0.2, 0.4),
        BLUE(0x5555FF, 0.4, 0.6),
        PURPLE(0xAA00AA, 0.6, 0.8),
        GOLD(0xFFAA00, 0.8, 0.95),
        RED(0xFF5555, 0.95, 1.0);

        private final int color;
        private final double low;
        private final double high;

        ColorTier(int color, double low, double high) {
            this.color = color;
            this.low = low;
            this.high = high;
        }
    }

    /** 物品种类：0 武器、1 工具、2 护甲、3 盾牌，-1 不支持品质 */
    static int kindOf(class_1799 stack) {
        // Checks run in this order, so an item matching several classes takes the first kind. Null
        // stacks, and stacks for which method_7960 is true, are -1.
        if (stack == null || stack.method_7960()) return -1;
        class_1792 item = stack.method_7909();
        if (item instanceof class_1829) return 0;
        if (item instanceof class_1766) return 1;
        if (item instanceof class_1738) return 2;
        return item instanceof class_1819 ? 3 : -1;
    }

    public static boolean canHaveQuality(class_1799 stack) {
        return kindOf(stack) >= 0;
    }

    public static boolean isShield(class_1799 stack) {
        return kindOf(stack) == 3;
    }

    public static List<EntryDef> getEntriesForItem(class_1799 stack) {
        int kind = kindOf(stack);
        return kind < 0 ? List.of() : BY_KIND.get(kind);
    }

    public static int getRandomEntryCount(QualityLevel quality, Random random) {
        return quality.getRandomEntryCount(random);
    }

    /** 品质越高，越可能抽到高档次（取两次中较高的一次） */
    public static ColorTier rollColorTier(QualityLevel quality, Random random) {
        // top caps the level at the last tier index, 5, so higher levels act like 5. A level of 0
        // always yields WHITE.
        int top = Math.min(quality.getLevel(), ColorTier.values().length - 1);
        // The larger of two uniform draws in 0..top skews upward. With top 5, RED comes up with
        // chance 1 - (5/6)^2, about 31%.
        return ColorTier.values()[Math.max(random.nextInt(top + 1), random.nextInt(top + 1))];
    }

    /** 档次对应区间内的随机数值：整数等级取整，其余保留一位小数 */
    public static double generateValueForTier(EntryDef def, ColorTier tier, Random random) {
        // position lies in the tier's [low, high) slice. For WEAPON_DAMAGE (1-60), a position of
        // 0.9 gives 1 + 0.9 × 59 = 54.1.
        double position = tier.low + random.nextDouble() * (tier.high - tier.low);
        double value = def.min() + position * (def.max() - def.min());
        // Whole affixes round to an integer, and the rest keep one decimal through ×10 rounding,
        // so 54.13 becomes 54.1. Since position stays below 1, rounding can reach max but never
        // pass it.
        return def.whole() ? Math.round(value) : Math.round(value * 10) / 10.0;
    }

    /** 数值文本：整数等级如 "3"，其余如 "+9"、"+12.5%" */
    public static String formatEntryValue(EntryDef def, double value) {
        // Integral values print without ".0", so 9.0 becomes "9" while 12.5 stays "12.5".
        String number = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        if (def.whole()) return number;
        return "+" + number + (def.percent() ? "%" : "");
    }

    /** 词条数值所在档次的颜色（RGB）；未知词条为白色 */
    public static int getEntryColor(QualityEntry entry) {
        for (List<EntryDef> defs : BY_KIND) {
            for (EntryDef def : defs) {
                // An entry matches a def by either its id or its display name.
                if (!def.id().equals(entry.getId()) && !def.displayName().equals(entry.getId())) continue;
                double span = def.max() - def.min();
                // position is the value's fraction of the range: weapon_damage at +60 gives
                // (60-1)/59 = 1. Values outside the range give positions below 0 or above 1.
                double position = span <= 0 ? 1 : (entry.getNumericValue() - def.min()) / span;
                ColorTier result = ColorTier.WHITE;
                for (ColorTier tier : ColorTier.values()) {
                    // Keeps the last tier whose low the position reaches. So 1.0 and above give
                    // RED, and anything under 0.2, negatives included, stays WHITE.
                    if (position >= tier.low) result = tier;
                }
                return result.color;
            }
        }
        return ColorTier.WHITE.color;
    }
}
