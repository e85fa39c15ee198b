/*
 * Tests combat with quality items through GameTest's helpers: attacks via onAttack, damage dealt
 * to Steve or zombies, and server ticks. Each test sets affixes with withAffixes, then checks
 * health, effects and attributes, with expected numbers written as the formulas behind them. A
 * tolerance of 1e-4 absorbs float rounding.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.eq.quality.EQBonusDamage;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.minecraft.class_8113;

import org.junit.jupiter.api.Test;

class CombatTest extends GameTest {

    /**
     * Equips the stack and returns it, so the test can still change its affixes later.
     */
    private class_1799 wear(class_1304 slot, class_1799 stack) {
        steve.method_5673(slot, stack);
        return stack;
    }

    @Test
    void attackAddsTheQualityBonusAndShowsARisingDamageNumber() {
        class_1799 sword = hold(class_1802.DIAMOND_SWORD);
        // A first hit with a sword that has no quality gives it one and leaves method_7919 at 1.
        steve.field_13987.onAttack(zombie(100));
        assertTrue(QualityData.hasQuality(sword));
        assertEquals(1, sword.method_7919());

        // diamond sword 7 × legendary 1.6 + weapon damage 5 + 2.5
        withAffixes(sword, QualityLevel.LEGENDARY, "武器伤害", "+5", "weapon_damage", "2.5");
        class_1309 target = zombie(100);
        steve.field_13987.onAttack(target);
        // The bonus 7.5 is the two weapon damage affixes, 5 + 2.5, added to 7 × 1.6 = 11.2, for
        // 18.7 in all.
        assertEquals(100 - 7 * 1.6 - 7.5, target.method_6032(), 1e-4);

        class_1297 display = world.getEntities().stream().filter(e -> e instanceof class_8113.class_8123)
                .reduce((a, b) -> b).orElseThrow();
        // The newest text display shows the total of 18.7 rounded to "19".
        assertTrue(display.method_5647(new class_2487()).method_10558("text").contains("\"19\""));
        double y = display.method_23318();
        // After 20 ticks the display has risen, its opacity is below 255 and its scale exceeds 4 ×
        // 0.35. It survives 19 more ticks and is removed on the 40th.
        for (int i = 0; i < 20; i++) server.tick();
        class_2487 nbt = display.method_5647(new class_2487());
        assertTrue(display.method_23318() > y);
        assertTrue((nbt.method_10571("text_opacity") & 255) < 255);
        assertTrue(nbt.method_10562("transformation").method_10554("scale", 5).method_10604(0) > 4 * 0.35f);
        for (int i = 0; i < 19; i++) server.tick();
        assertTrue(display.method_5805());
        server.tick();
        assertNull(world.method_14190(display.method_5667()));
    }

    @Test
    void critAndOnHitAffixesActOnTargetAndAttacker() {
        withAffixes(hold(class_1802.DIAMOND_SWORD), QualityLevel.FINE, "暴击率", "+100%", "crit_damage", "+50%",
                "点燃几率", "100", "凋零几率", "100", "poison_chance", "100", "生命偷取", "+50%");
        steve.method_6033(5);
        class_1309 target = zombie(100);
        steve.field_13987.onAttack(target);
        // Every chance is set to 100%, so each on-hit result is certain, and the hit deals 7 × 1.5
        // × 2 = 21.
        assertEquals(100 - 7 * 1.5 * 2, target.method_6032(), 1e-4);
        assertTrue(target.method_5809());
        assertTrue(target.method_6059(class_1294.field_5920) && target.method_6059(class_1294.field_5899));
        // Life steal returns half of the 21 damage, taking Steve from 5 to 15.5.
        assertEquals(5 + 21 * 0.5, steve.method_6032(), 1e-4);
    }

    @Test
    void weaponEffectsAndSweepReachOthers() {
        class_1799 sword = withAffixes(hold(class_1802.DIAMOND_SWORD), QualityLevel.FINE, "横扫范围", "50");
        QualityData.setEffectIds(sword, List.of("berserker", "sweep"));
        class_1309 target = zombie(100);
        // near is never attacked directly, so any health it loses comes from sweeping.
        class_1309 near = zombie(100);
        steve.field_13987.onAttack(target);
        assertTrue(steve.method_6059(class_1294.field_5904));
        // sweep range 7 × 0.3, then the sweep effect 7 × 0.4
        assertEquals(100 - 7 * 0.3 - 7 * 0.4, near.method_6032(), 1e-4);
    }

    @Test
    void theBonusReachesItsTargetOnce() {
        class_1309 target = zombie(100);
        EQBonusDamage.set(target.method_5667(), 5);
        // Two hits of 1 each, with the stored 5 added only to the first: 100 - 6 - 1 = 93.
        target.method_5643(world.method_48963().method_48802(steve), 1);
        target.method_5643(world.method_48963().method_48802(steve), 1);
        assertEquals(93, target.method_6032(), 1e-4);
    }

    @Test
    void armorReactsWhenSteveIsHurtAndDodgeCancelsHits() {
        class_1799 boots = wear(class_1304.FEET, new class_1799(class_1802.DIAMOND_BOOTS));
        class_1309 zombie = zombie(20);
        // Being hurt while wearing the boots gives them a quality. Health is then reset to 16 so
        // the later checks start from a known value.
        steve.method_5643(world.method_48963().method_48812(zombie), 4);
        assertTrue(QualityData.hasQuality(boots));
        steve.method_6033(16);

        withAffixes(boots, QualityLevel.EPIC, "闪避", "+100%", "fire_resist", "+50%");
        QualityData.setEffectIds(boots, List.of("regeneration"));
        // With dodge at 100%, method_5643 returns false, yet field_5924 is still applied to Steve.
        assertFalse(steve.method_5643(world.method_48963().method_48812(zombie), 4));
        assertEquals("§b闪避!", lastMessage());
        assertTrue(steve.method_6059(class_1294.field_5924));
        // fire has no attacker to dodge, but the fire-resistance affix stops it
        assertFalse(steve.method_5643(world.method_48963().onFire(), 4));
        assertTrue(steve.method_6059(class_1294.field_5918));
        assertEquals(16, steve.method_6032(), 1e-4);
    }

    @Test
    void shieldAffixesHitTheAttackerOnlyWhileBlocking() {
        class_1799 shield = wear(class_1304.OFFHAND, withAffixes(new class_1799(class_1802.SHIELD), QualityLevel.EPIC, "盾击伤害", "5"));
        QualityData.setEffectIds(shield, List.of("shield_fire"));
        class_1309 zombie = zombie(20);
        steve.method_5643(world.method_48963().method_48812(zombie), 2);
        // When not blocking, the shield affix does nothing: Steve takes the 2 and the zombie is
        // untouched.
        assertEquals(20, zombie.method_6032(), 1e-4);
        assertEquals(18, steve.method_6032(), 1e-4);

        steve.method_6019(class_1268.field_5810);
        // After method_6019 with the off hand, the same hit leaves Steve at 18, while the zombie
        // takes 5, is pushed toward positive x and is set on fire.
        steve.method_5643(world.method_48963().method_48812(zombie), 2);
        assertEquals(18, steve.method_6032(), 1e-4);
        assertEquals(15, zombie.method_6032(), 1e-4);
        assertTrue(zombie.method_18798().field_1352 > 0);
        assertTrue(zombie.method_5809());
    }

    @Test
    void armorBuffsAreSetEverySixtyTicks() {
        class_1799 chest = wear(class_1304.CHEST, withAffixes(new class_1799(class_1802.DIAMOND_CHESTPLATE), QualityLevel.EPIC,
                "生命值", "+10", "armor_bonus", "4", "幸运值", "+2", "水下呼吸", "2"));
        // 61 ticks ensure at least one sixty-tick refresh has run.
        for (int i = 0; i < 61; i++) server.tick();
        assertEquals(30, steve.method_6063(), 1e-4);
        assertEquals(30, steve.method_6032(), 1e-4);
        assertEquals(4, steve.method_26825(class_5134.field_23724), 1e-4);
        assertEquals(2, steve.method_26825(class_5134.field_23726), 1e-4);
        // 水下呼吸 at level 2 reads back as 1 from method_5578.
        assertEquals(1, steve.method_6112(class_1294.field_5923).method_5578());

        withAffixes(chest, QualityLevel.EPIC, "生命值", "+4");
        for (int i = 0; i < 61; i++) server.tick();
        // After the affixes are replaced, max health follows to 24 and the dropped armor_bonus
        // sets its attribute to 0 on the next refresh.
        assertEquals(24, steve.method_6063(), 1e-4);
        assertEquals(0, steve.method_26825(class_5134.field_23724), 1e-4);
    }
}
