/*
 * Checks the text side of the quality system: item tooltips built from QualityData, & colour codes
 * rewritten to section signs across chat, feedback, titles and anvil names, and the rules of
 * ColorCode and TextCodeTranslator. It also checks the forge and item-level arithmetic in
 * ForgeData, ItemLevel and EQBonusDamage, and that forge totals are saved with the player. The
 * last test checks that eligible items get a quality when a player joins, on a server tick and
 * when they spawn as item entities.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.eq.quality.ColorCode;
import net.eq.quality.EQBonusDamage;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.IEntityDataSaver;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5903;
import net.minecraft.class_5904;

import org.junit.jupiter.api.Test;

class TextTest extends GameTest {

    /**
     * Tooltip lines as plain strings, built with no player and the basic tooltip type; style is
     * lost, but raw § codes in the text remain.
     */
    private static List<String> lines(class_1799 stack) {
        return stack.method_7950(null, class_1836.BASIC).stream().map(class_2561::getString).toList();
    }

    @Test
    void tooltipShowsQualityLevelAffixesAndEffects() {
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        assertEquals(List.of("Diamond Sword"), lines(sword));
        QualityData.setQuality(sword, QualityLevel.MYTHIC);
        QualityData.setLevel(sword, 3);
        QualityData.setEntries(sword, List.of(new QualityEntry("武器伤害", "+60"), new QualityEntry("暴击率", "+5%")));
        QualityData.setEffectIds(sword, List.of("vampire"));
        List<class_2561> tooltip = sword.method_7950(null, class_1836.BASIC);
        // The title carries the quality name and a star, and level 3 shows +150% durability as in
        // getDurabilityBonusPercent(3). Affixes and effects each follow a blank line and a header,
        // and the effect id vampire is shown by its display name.
        assertEquals(List.of("神话 ★ Diamond Sword", "", "等级: 3 §7(+150%耐久)", "", "✦ 词缀 ✦", "  » 武器伤害: +60",
                "  » 暴击率: +5%", "", "✧ 特效 ✧", "  ◆ 吸血鬼"), lines(sword));
        // The title's first part takes the mythic colour formatting, the first affix line is split
        // into 13 sibling parts, and the second affix line's own style carries the registry colour
        // for its entry.
        assertEquals(class_124.field_1061, tooltip.get(0).method_10855().get(0).method_10866().colorFormatting());
        assertEquals(13, tooltip.get(5).method_10855().size());
        assertEquals(EntryRegistry.getEntryColor(new QualityEntry("暴击率", "+5%")), tooltip.get(6).method_10866().color());

        // At level 10 durability reads as infinite, and the empty entry and effect lists each
        // print a single placeholder line instead of a header.
        QualityData.setQuality(sword, QualityLevel.INFERIOR);
        QualityData.setLevel(sword, 10);
        QualityData.setEntries(sword, List.of());
        QualityData.setEffectIds(sword, List.of());
        tooltip = sword.method_7950(null, class_1836.BASIC);
        assertEquals(List.of("劣质 Diamond Sword", "", "等级: 10 §7(无限耐久)", "", "  词缀: §7无", "", "  特效: §7无"), lines(sword));
        assertEquals(class_124.field_1080, tooltip.get(0).method_10855().get(0).method_10866().colorFormatting());
    }

    @Test
    void colourCodesBecomeSectionSigns() {
        // type sends chat as the player, and both the colour code and the bold code are rewritten
        // from & to § in the broadcast line.
        type("&ahello &lworld");
        assertEquals("<Steve> §ahello §lworld", lastMessage());
        // The same rewrite reaches command feedback, command errors, messages to the player, title
        // and subtitle packets, and the anvil output.
        steve.method_5671().method_9226(() -> class_2561.method_43470("&bfeedback"), false);
        assertEquals("§bfeedback", lastMessage());
        steve.method_5671().method_9213(class_2561.method_43470("&4error"));
        assertEquals("§4error", lastMessage());
        steve.method_7353(class_2561.method_43470("&eplain"), false);
        assertEquals("§eplain", lastMessage());
        assertEquals("§6Title", new class_5904(class_2561.method_43470("&6Title")).getTitle().getString());
        assertEquals("§7sub", new class_5903(class_2561.method_43470("&7sub")).getSubtitle().getString());
        class_1706 anvil = new class_1706(0, steve.method_31548());
        anvil.field_7761.get(0).method_7673(new class_1799(class_1802.DIAMOND_SWORD));
        anvil.method_7625("&6Gold");
        assertEquals("§6Gold", anvil.field_7761.get(2).method_7677().method_7964().getString());
    }

    @Test
    void colourCodeRules() {
        // translate splits the text at each valid code: &a sets the colour, &l adds bold and keeps
        // the colour, &r resets to the empty style, and the unknown &z stays as literal text.
        class_2561 text = ColorCode.translate("&aGreen&lBold&rPlain&zX");
        List<class_2561> parts = text.method_10855();
        assertEquals(List.of("Green", "Bold", "Plain", "&zX"), parts.stream().map(class_2561::getString).toList());
        assertEquals(class_124.field_1060, parts.get(0).method_10866().colorFormatting());
        assertTrue(parts.get(1).method_10866().isBold() && parts.get(1).method_10866().colorFormatting() == class_124.field_1060);
        assertEquals(class_2583.field_24360, parts.get(2).method_10866());
        // On plain strings, an upper-case code letter is accepted, while an unknown code and a
        // trailing & are left as they are.
        assertEquals("§AA&z&", ColorCode.translateAltCodes("&AA&z&"));

        // A bold root with one styled child: translation rewrites the codes in both literals but
        // keeps the root style, the child count and the child's style.
        class_5250 tree = class_2561.method_43470("&aA").method_10862(class_2583.field_24360.method_10982(true));
        tree.method_10852(class_2561.method_43470("&bB").method_27692(class_124.field_1056));
        class_2561 translated = TextCodeTranslator.translate(tree);
        assertEquals("§aA§bB", translated.getString());
        assertTrue(translated.method_10866().isBold());
        assertEquals(1, translated.method_10855().size());
        assertEquals(tree.method_10855().get(0).method_10866(), translated.method_10855().get(0).method_10866());
    }

    @Test
    void forgeDataIsKeptWithThePlayer() {
        // The player must implement IEntityDataSaver, which is where ForgeData keeps both the
        // plain and the ender totals.
        assertInstanceOf(IEntityDataSaver.class, steve);
        ForgeData.setTotalExp(steve, 3500);
        ForgeData.setTotalExp(steve, true, 700);
        // Leaving yields the saved data, and a fresh player reading it gets both totals back.
        class_2487 saved = server.leave(steve);
        class_3222 again = new class_3222(server, world, "Steve");
        again.method_5651(saved);
        assertEquals(3500, ForgeData.getTotalExp(again));
        // 3500 splits as 1000 for level 0 and 2000 for level 1, leaving 500 into level 2.
        assertEquals(2, ForgeData.getLevel(again));
        assertEquals(500, ForgeData.getExp(again));
        assertEquals(700, ForgeData.getTotalExp(again, true));
    }

    @Test
    void forgeLevelAndItemLevelArithmetic() {
        ForgeData.setTotalExp(steve, 3500);
        assertEquals(3000, ForgeData.getCapacity(steve));
        // Asking for more than the total fails; 600 of 3500 leaves 2900, which is level 1 with
        // 1900 past the 1000 of level 0.
        assertFalse(ForgeData.consumeExp(steve, 4000));
        assertTrue(ForgeData.consumeExp(steve, 600));
        assertEquals(1, ForgeData.getLevel(steve));
        assertEquals(1900, ForgeData.getExp(steve));
        // setExp sets experience within the current level, and -100 at level 1 falls back to level
        // 0 with 1000 - 100 = 900.
        ForgeData.setExp(steve, -100);
        assertEquals(0, ForgeData.getLevel(steve));
        assertEquals(900, ForgeData.getExp(steve));
        // Withdrawing 5000 returns only the 900 held and adds it to the player, leaving the forge
        // at level 0 with 0 of 1000.
        assertEquals(900, ForgeData.withdrawExp(steve, 5000));
        assertEquals(900, steve.field_7495);
        assertEquals("锻造炉 Lv.0 (0/1000) 总经验: 0", ForgeData.getDisplayString(steve));

        // The asserted bonuses fit 50% per level (3 gives 150, 20 gives 1000); upgrades cost 550
        // at level 0 and 2350 at level 2.
        assertEquals(List.of(0, 150, 1000), List.of(ItemLevel.getDurabilityBonusPercent(0), ItemLevel.getDurabilityBonusPercent(3),
                ItemLevel.getDurabilityBonusPercent(20)));
        assertEquals(List.of(550, 2350), List.of(ItemLevel.getUpgradeCost(0), ItemLevel.getUpgradeCost(2)));
        assertEquals(List.of("-", "+100%", "无限"), List.of(ItemLevel.getDurabilityDesc(0), ItemLevel.getDurabilityDesc(2),
                ItemLevel.getDurabilityDesc(10)));
        // 999.4 rounds down to 999, 1500 becomes 1.5K with one decimal, 250000 becomes 250K with
        // none, 1e40 takes exponent form and infinity becomes a word.
        assertEquals(List.of("0", "999", "1.5K", "250K", "1.0e40", "infinite"), List.of(EQBonusDamage.formatDamage(0),
                EQBonusDamage.formatDamage(999.4), EQBonusDamage.formatDamage(1500), EQBonusDamage.formatDamage(250000),
                EQBonusDamage.formatDamage(1e40), EQBonusDamage.formatDamage(Double.POSITIVE_INFINITY)));
    }

    @Test
    void itemsGetAQualityOnJoinTickAndLoad() {
        // The test player leaves first, so that a new player can join already holding a sword and
        // dust.
        server.leave(steve);
        class_3222 player = new class_3222(server, world, "Steve");
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        class_1799 dust = new class_1799(class_1802.field_8601);
        player.method_31548().method_5447(3, sword);
        player.method_31548().method_5447(4, dust);
        // Joining gives the sword a quality, while the dust is left with no NBT at all.
        server.join(player);
        assertTrue(QualityData.hasQuality(sword));
        assertNull(dust.method_7969());

        class_1799 boots = new class_1799(class_1802.DIAMOND_BOOTS);
        // Index 36 is filled after the join, so only the server tick can give the boots their
        // quality.
        player.method_31548().method_5447(36, boots);
        server.tick();
        assertTrue(QualityData.hasQuality(boots));

        class_1799 dropped = new class_1799(class_1802.SHIELD);
        // Spawning an item entity gives its stack a quality, but the dust stack spawned the same
        // way still has no NBT.
        world.method_8649(new class_1542(world, 0, 0, 0, dropped));
        world.method_8649(new class_1542(world, 0, 0, 0, dust));
        assertTrue(QualityData.hasQuality(dropped));
        assertNull(dust.method_7969());
    }
}
