/*
 * Unit tests, run without a server, for the registries and QualityEntry. They cover affix pools
 * per item kind, effect picks, value generation, text round-trips and tier colours. A Random
 * seeded with 7 keeps the random checks repeatable, and loops repeat draws so that range and
 * membership checks cover many outcomes.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

class RegistryTest {
    private final Random random = new Random(7);

    private static List<String> ids(class_1792 item) {
        return EntryRegistry.getEntriesForItem(new class_1799(item)).stream().map(EntryRegistry.EntryDef::id).toList();
    }

    @Test
    void entryValuesAreReadAsNumbers() {
        assertEquals(9, new QualityEntry("武器伤害", "9").getNumericValue());
        assertEquals(12.5, new QualityEntry("暴击率", "+12.5%").getNumericValue());
        assertEquals(-1.5, new QualityEntry("速度", "-1.5").getNumericValue());
        // Text with no digits reads as 0 rather than failing.
        assertEquals(0, new QualityEntry("精准采集", "有").getNumericValue());
        assertEquals("暴击率: +12.5%", new QualityEntry("暴击率", "+12.5%").getDisplay());
    }

    @Test
    void weaponsToolsArmorAndShieldsHaveTheirOwnAffixesAndEffects() {
        assertTrue(List.of(class_1802.DIAMOND_SWORD, class_1802.DIAMOND_PICKAXE, class_1802.DIAMOND_HELMET, class_1802.SHIELD)
                .stream().allMatch(item -> EntryRegistry.canHaveQuality(new class_1799(item))));
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(class_1802.field_8601)));
        assertFalse(EntryRegistry.canHaveQuality(class_1799.field_8037));
        assertTrue(EntryRegistry.isShield(new class_1799(class_1802.SHIELD)));
        assertFalse(EntryRegistry.isShield(new class_1799(class_1802.DIAMOND_SWORD)));

        assertEquals(List.of("weapon_damage", "crit_chance", "crit_damage", "ignite_chance", "wither_chance", "poison_chance",
                "life_steal", "sweep_range"), ids(class_1802.DIAMOND_SWORD));
        assertEquals(List.of("drop_rate", "xp_bonus", "fortune", "silk_touch"), ids(class_1802.DIAMOND_PICKAXE));
        assertEquals(List.of("fire_resist", "dodge", "health_bonus", "armor_bonus", "move_speed", "knockback_resist", "luck",
                "water_breathing"), ids(class_1802.DIAMOND_BOOTS));
        assertEquals(List.of("shield_bash", "shield_reflect"), ids(class_1802.SHIELD));
        // Items of no supported kind get an empty list, not null.
        assertEquals(List.of(), ids(class_1802.field_8601));

        List<String> weaponEffects = List.of("vampire", "night_bringer", "home_run", "blaster", "executioner", "combo",
                "elemental_shaman", "berserker", "sweep", "crushing", "light_weapon");
        // Fifty draws per kind check that picks stay in that kind's own list. A pickaxe always
        // gets null because the tool list is empty.
        for (int i = 0; i < 50; i++) {
            assertTrue(weaponEffects.contains(EffectRegistry.getRandomEffect(new class_1799(class_1802.IRON_SWORD), random).id()));
            assertTrue(List.of("shield_reflect", "shield_thorn", "thorn_armor", "shield_bash", "shield_fire", "shield_fortress")
                    .contains(EffectRegistry.getRandomEffect(new class_1799(class_1802.SHIELD), random).id()));
        }
        assertNull(EffectRegistry.getRandomEffect(new class_1799(class_1802.DIAMOND_PICKAXE), random));
        assertEquals("反甲", EffectRegistry.findById("thorn_armor").displayName());
        assertNull(EffectRegistry.findById("nothing"));
    }

    @Test
    void valuesStayInRangeAndReadBack() {
        for (class_1792 item : List.of(class_1802.DIAMOND_SWORD, class_1802.DIAMOND_PICKAXE, class_1802.DIAMOND_BOOTS, class_1802.SHIELD)) {
            for (EntryRegistry.EntryDef def : EntryRegistry.getEntriesForItem(new class_1799(item))) {
                for (EntryRegistry.ColorTier tier : EntryRegistry.ColorTier.values()) {
                    // Every tier is tried on every affix, including SILK_TOUCH, whose range is a
                    // single point.
                    double value = EntryRegistry.generateValueForTier(def, tier, random);
                    assertTrue(value >= def.min() && value <= def.max(), def + " " + value);
                    String text = EntryRegistry.formatEntryValue(def, value);
                    // The text must parse back to the same number. Whole affixes print without a
                    // sign, the others with '+', and percent ones with '%'.
                    assertEquals(value, new QualityEntry(def.id(), text).getNumericValue(), 1e-9);
                    assertEquals(def.percent(), text.endsWith("%"));
                    // Whole affixes must come out integral, which generateValueForTier's rounding
                    // ensures.
                    if (def.whole()) assertEquals(Math.rint(value), value);
                }
            }
        }
        // +1 is the bottom of weapon_damage's 1-60 range (position 0, WHITE) and +60 its top
        // (position 1, RED). The first matches by display name, the second by id.
        assertEquals(0xFFFFFF, EntryRegistry.getEntryColor(new QualityEntry("武器伤害", "+1")));
        assertEquals(0xFF5555, EntryRegistry.getEntryColor(new QualityEntry("weapon_damage", "+60")));
        assertEquals(0xFFFFFF, EntryRegistry.getEntryColor(new QualityEntry("unknown", "99")));
    }

    @Test
    void betterQualitiesRollMoreAndBetterAffixes() {
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        for (QualityLevel quality : QualityLevel.values()) {
            for (int i = 0; i < 20; i++) {
                // Entry counts must fall within each quality's min and max, checked 20 times per
                // quality.
                int count = QualityData.generateRandomEntries(sword, quality, random).size();
                assertTrue(count >= quality.getMinEntries() && count <= quality.getMaxEntries());
            }
        }
        // INFERIOR must always give WHITE, which in rollColorTier means its level is 0 or less.
        for (int i = 0; i < 20; i++) assertEquals(EntryRegistry.ColorTier.WHITE, EntryRegistry.rollColorTier(QualityLevel.INFERIOR, random));
        // MYTHIC needs to reach RED only once in 200 tries, which requires its capped level to be
        // 5.
        assertTrue(java.util.stream.IntStream.range(0, 200).anyMatch(i ->
                EntryRegistry.rollColorTier(QualityLevel.MYTHIC, random) == EntryRegistry.ColorTier.RED));
    }
}
