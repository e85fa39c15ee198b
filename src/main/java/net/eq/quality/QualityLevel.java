/*
 * Defines the ordered quality tiers, each with a display name, a numeric level, a damage
 * multiplier, a text color and an inclusive range of entry counts. Declaration order matters,
 * because next and previous step by ordinal and stop at the ends.
 */
package net.eq.quality;

import java.util.Random;

import net.minecraft.class_124;

public enum QualityLevel {
    /**
     * INFERIOR is the lowest tier and has no entries; neither roll table in QualityData produces
     * it.
     */
    INFERIOR("劣质", 0, 0.60,  class_124.field_1080, 0, 0),
    COMMON("普通",   1, 0.80,  class_124.field_1068, 0, 1),
    FINE("优秀",     2, 1.00,  class_124.field_1060, 1, 1),
    EXCELLENT("精良",3, 1.15,  class_124.field_1078, 1, 2),
    EPIC("史诗",     4, 1.35,  class_124.field_1064, 2, 2),
    LEGENDARY("传说",5, 1.60,  class_124.field_1065, 2, 3),
    MYTHIC("神话",   6, 2.00,  class_124.field_1061, 3, 4);

    private final String displayName;
    private final int level;
    private final double damageMultiplier;
    private final class_124 color;
    private final int minEntries;
    private final int maxEntries;

    QualityLevel(String displayName, int level, double damageMultiplier, class_124 color,
                 int minEntries, int maxEntries) {
        this.displayName = displayName;
        this.level = level;
        this.damageMultiplier = damageMultiplier;
        this.color = color;
        this.minEntries = minEntries;
        this.maxEntries = maxEntries;
    }

    public String getDisplayName() { return displayName; }
    public int getLevel() { return level; }
    public double getDamageMultiplier() { return damageMultiplier; }
    public class_124 getColor() { return color; }
    public int getMinEntries() { return minEntries; }
    public int getMaxEntries() { return maxEntries; }

    /**
     * Picks uniformly within the inclusive range, so LEGENDARY gives 2 + nextInt(2), which is 2 or
     * 3.
     */
    public int getRandomEntryCount(Random random) {
        if (maxEntries <= minEntries) return minEntries;
        return minEntries + random.nextInt(maxEntries - minEntries + 1);
    }

    /**
     * Accepts the display name exactly or the constant name in any case; unknown names and null
     * return null.
     */
    public static QualityLevel fromName(String name) {
        for (QualityLevel ql : values()) {
            if (ql.displayName.equals(name) || ql.name().equalsIgnoreCase(name)) {
                return ql;
            }
        }
        return null;
    }

    /**
     * MYTHIC returns itself instead of wrapping around.
     */
    public QualityLevel next() {
        int nextOrdinal = this.ordinal() + 1;
        if (nextOrdinal >= values().length) return this;
        return values()[nextOrdinal];
    }

    /**
     * INFERIOR returns itself.
     */
    public QualityLevel previous() {
        int prevOrdinal = this.ordinal() - 1;
        if (prevOrdinal < 0) return this;
        return values()[prevOrdinal];
    }
}
