/*
 * Breaks blocks and attacks with quality tools to check extra drops, experience, enchantments that
 * affixes add, and durability that follows the item level. breakBlock places a block at a fixed
 * spot, breaks it as the player and returns the stack of the last item entity in the world.
 * attackWith puts a weapon in the main hand, attacks a zombie and returns the same stack, so its
 * damage can be read.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class ToolTest extends GameTest {

    /** Breaks the block with the held tool and returns the extra drop (or EMPTY). */
    private class_1799 breakBlock(class_2248 block) {
        class_2338 pos = new class_2338(0, 64, 2);
        world.method_8501(pos, block.method_9564());
        steve.breakBlock(pos);
        // Only the last item entity in the world's list is read, or the empty stack when there is
        // none.
        return world.getEntities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983())
                .reduce((a, b) -> b).orElse(class_1799.field_8037);
    }

    private class_1799 attackWith(class_1799 weapon) {
        steve.method_5673(net.minecraft.class_1304.MAINHAND, weapon);
        steve.field_13987.onAttack(zombie(1000));
        return weapon;
    }

    @Test
    void breakingWithAQualityToolDropsMoreAndGivesExperience() {
        // A held pickaxe with no quality gains one from breaking stone and takes 1 damage.
        class_1799 pick = hold(class_1802.DIAMOND_PICKAXE);
        breakBlock(class_2246.STONE);
        assertTrue(QualityData.hasQuality(pick));
        assertEquals(1, pick.method_7919());

        pick = hold(class_1802.DIAMOND_PICKAXE);
        // With these affixes each drop checked below falls between 4 and 20, the player gains
        // exactly 3 experience, and the affix with value 3 shows up as level 3 of the enchantment
        // checked here.
        withAffixes(pick, QualityLevel.EPIC, "产出率", "+100%", "xp_bonus", "+250%", "时运", "3");
        int xp = steve.field_7495;
        class_1799 dust = breakBlock(class_2246.field_10171);
        assertEquals(class_1802.field_8601, dust.method_7909());
        assertTrue(dust.method_7947() >= 4 && dust.method_7947() <= 20);
        assertEquals(3, steve.field_7495 - xp);
        assertEquals(3, class_1890.method_8225(class_1893.field_9130, pick));
        class_1799 quartz = breakBlock(class_2246.field_10213);
        assertEquals(class_1802.field_8155, quartz.method_7909());
        assertTrue(quartz.method_7947() >= 4 && quartz.method_7947() <= 20);
        // Stone yields 1 to 5 of itself under the same affixes.
        class_1799 stone = breakBlock(class_2246.STONE);
        assertEquals(class_1802.STONE, stone.method_7909());
        assertTrue(stone.method_7947() >= 1 && stone.method_7947() <= 5);
    }

    @Test
    void silkTouchKeepsTheBlockAndKeepsOtherEnchantments() {
        class_1799 pick = hold(class_1802.DIAMOND_PICKAXE);
        // The pick already holds one enchantment at level 1; the affixes add a second enchantment
        // at level 1 and keep the first, and the block drops glowstone, 1 or 2.
        class_1890.method_8214(Map.of(class_1893.field_9130, 1), pick);
        withAffixes(pick, QualityLevel.EPIC, "精准采集", "1", "drop_rate", "100");
        class_1799 drop = breakBlock(class_2246.field_10171);
        assertEquals(Map.of(class_1893.field_9130, 1, class_1893.field_9099, 1), class_1890.method_8222(pick));
        assertEquals(class_1802.GLOWSTONE, drop.method_7909());
        assertTrue(drop.method_7947() >= 1 && drop.method_7947() <= 2);
    }

    @Test
    void durabilityFollowsTheItemLevel() {
        class_1799 plain = new class_1799(class_1802.IRON_SWORD);
        // At 249 damage on a 250-durability sword, one more hit breaks it.
        plain.method_7974(249);
        assertTrue(attackWith(plain).method_7960());

        class_1799 endless = new class_1799(class_1802.IRON_SWORD);
        // Level 10 sets the Unbreakable tag, so an attack leaves the damage at 0.
        QualityData.setQuality(endless, QualityLevel.COMMON);
        QualityData.setLevel(endless, 10);
        assertTrue(endless.method_7969().method_10577("Unbreakable"));
        assertEquals(0, attackWith(endless).method_7919());

        // level 1: a pool of 50% of 250 pays for restoring the item, then the item breaks
        class_1799 sword = new class_1799(class_1802.IRON_SWORD);
        QualityData.setQuality(sword, QualityLevel.COMMON);
        QualityData.setLevel(sword, 1);
        sword.method_7974(249);
        attackWith(sword);
        // The breaking hit is paid from the pool: the damage is reset to 0 and the virtual damage
        // counter reads 250.
        assertEquals(0, sword.method_7919());
        assertEquals(250, QualityData.getVirtualDamage(sword));
        // The pool is spent, so the same 249 damage and one hit now break the sword.
        sword.method_7974(249);
        assertTrue(attackWith(sword).method_7960());
    }
}
