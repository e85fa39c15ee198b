/*
 * Holds one pending bonus-damage amount per target UUID in a static ConcurrentHashMap and lets it
 * be read back once. Each set and each consume first drops entries older than three seconds, so a
 * bonus that is never consumed does not last. formatDamage turns a damage amount into a short
 * string with a suffix, or scientific notation above the largest suffix.
 */
package net.eq.quality;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;

/**
 * Temporarily stores pending bonus damage by target UUID.
 */
public class EQBonusDamage {

    /**
     * Age limit in milliseconds. An entry older than this is dropped by the next set or
     * consumeBonus.
     */
    private static final long BONUS_EXPIRY_MS = 3000;

    private record BonusEntry(double value, long setTime) {}
    private static final Map<UUID, BonusEntry> PENDING_BONUS = new ConcurrentHashMap<>();

    public static void set(UUID targetId, double bonus) {
        // Zero or negative bonuses are ignored. A new set for the same UUID replaces the old value
        // and restarts its timer.
        if (bonus > 0) {
            cleanupExpired();
            PENDING_BONUS.put(targetId, new BonusEntry(bonus, System.currentTimeMillis()));
        }
    }

    public static double consumeBonus(class_1309 target) {
        cleanupExpired();
        // The entry is removed, so a second call for the same target returns 0 until set is called
        // again.
        BonusEntry entry = PENDING_BONUS.remove(target.method_5667());
        return entry != null ? entry.value() : 0;
    }

    private static void cleanupExpired() {
        long now = System.currentTimeMillis();
        // Uses a strict comparison, so an entry exactly 3000 ms old still counts.
        PENDING_BONUS.entrySet().removeIf(e -> now - e.getValue().setTime() > BONUS_EXPIRY_MS);
    }

    public static String formatDamage(double damage) {
        if (Double.isInfinite(damage) || Double.isNaN(damage)) {
            return "infinite";
        }

        if (damage <= 0) return "0";

        double scaled = damage;
        String[] suffixes = {"", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};
        int tier = 0;

        // Stops at the last suffix, so the loop runs at most 11 times.
        while (scaled >= 1000 && tier < suffixes.length - 1) {
            scaled /= 1000;
            tier++;
        }

        if (scaled < 1000) {
            if (tier == 0) {
                // Rounds the original value, so 999.6 is shown as "1000".
                long rounded = Math.round(damage);
                return String.valueOf(rounded);
            } else {
                // 250000 becomes 250 and prints "250K"; 1500 becomes 1.5 and prints "1.5K". The
                // default locale decides the decimal separator.
                if (scaled >= 100) {
                    return String.format("%.0f%s", scaled, suffixes[tier]);
                } else {
                    return String.format("%.1f%s", scaled, suffixes[tier]);
                }
            }
        } else {
            // Reached only when the value is still 1000 or more after the last suffix. For 2.5e40
            // the exponent is 40 and the mantissa 2.5, giving "2.5e40".
            int exponent = (int) Math.floor(Math.log10(damage));
            double mantissa = damage / Math.pow(10, exponent);
            return String.format("%.1fe%d", mantissa, exponent);
        }
    }
}
