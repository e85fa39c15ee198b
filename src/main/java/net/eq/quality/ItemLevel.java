/*
 * Turns an item's upgrade level into a durability bonus, an upgrade cost and the text shown for
 * it.
 */
package net.eq.quality;

public class ItemLevel {
    public static int getDurabilityBonusPercent(int level) {
        if (level <= 0) return 0;
        if (level >= 20) return 1000;
        return level * 50;
    }

    public static int getUpgradeCost(int currentLevel) {
        // Cost grows quadratically: level 0 costs 550 and level 2 costs 550 + 1600 + 200 = 2350.
        return 550 + currentLevel * 800 + currentLevel * currentLevel * 50;
    }

    public static boolean isInfiniteDurability(int level) {
        return level >= 10;
    }

    public static String getDurabilityDesc(int level) {
        if (level >= 10) return "无限";
        if (level <= 0) return "-";
        return "+" + getDurabilityBonusPercent(level) + "%";
    }
}
