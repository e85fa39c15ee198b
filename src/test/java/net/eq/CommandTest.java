/*
 * Runs /eqc and /give as Steve through the chat screen and checks the stored quality, affixes and
 * effects, plus the exact chat replies with colour codes. Errors are matched only by message
 * prefix. eqcErrorsChangeNothing compares a full NBT snapshot to show that failed commands leave
 * the item alone. Completion tests query the server's command dispatcher directly.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {

    private static List<String> displays(class_1799 stack) {
        return QualityData.getEntries(stack).stream().map(QualityEntry::getDisplay).toList();
    }

    /**
     * Display names of every affix allowed for the stack's kind, used to check that random affixes
     * come from the right pool.
     */
    private static List<String> names(class_1799 stack) {
        return EntryRegistry.getEntriesForItem(stack).stream().map(EntryRegistry.EntryDef::displayName).toList();
    }

    private List<String> suggest(String partial) {
        return server.method_3734().method_9235().getCompletionSuggestions(partial, steve.method_5671()).join().getList();
    }

    @Test
    void eqcSetsQualityAndAffixes() {
        class_1799 sword = hold(class_1802.DIAMOND_SWORD);
        // Level 3 is set first so the test can show that /eqc resets it to 0.
        QualityData.setLevel(sword, 3);
        // The quoted Chinese name selects MYTHIC. Entries with lvl store the bare number, and
        // entries with v store their text as given.
        type("/eqc Steve \"神话\" [{\"id\":\"武器伤害\",\"lvl\":9},{\"id\":\"crit_chance\",\"v\":\"12.5%\"}]");
        assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(sword));
        assertEquals(0, QualityData.getLevel(sword));
        assertEquals(List.of("武器伤害: 9", "crit_chance: 12.5%"), displays(sword));
        assertEquals(List.of("§a已将 §fDiamond Sword §a设置为 §f[神话] §aLv.0 §7（2个词条）",
                "  §7词条1: §e武器伤害: 9", "  §7词条2: §ecrit_chance: 12.5%"), messages());

        // object form, lvl before v, a string value kept as typed
        type("/eqc Steve legendary {\"eq\":[{\"id\":\"幸运值\",\"lvl\":\"110\",\"v\":1}]}");
        assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(sword));
        assertEquals(List.of("幸运值: 110"), displays(sword));

        // no JSON: the quality's number of random weapon affixes
        type("/eqc @s EPIC");
        // EPIC without JSON gives two random affixes here, all from the weapon pool.
        assertEquals(2, QualityData.getEntries(sword).size());
        assertTrue(QualityData.getEntries(sword).stream().allMatch(e -> names(sword).contains(e.getId())));
    }

    @Test
    void eqcErrorsChangeNothing() {
        type("/eqc Steve mythic");
        assertEquals("§cSteve 手上没有物品！", lastMessage());
        hold(class_1802.field_8601);
        type("/eqc Steve mythic");
        assertEquals("§c此物品不支持装备品质！", lastMessage());

        class_1799 sword = hold(class_1802.DIAMOND_SWORD);
        type("/eqc Steve EPIC [{\"id\":\"护甲\",\"lvl\":1}]");
        QualityData.setLevel(sword, 2);
        // NBT snapshot taken after a successful command and a level change, so every later failure
        // must leave both in place.
        class_2487 before = sword.method_7969().method_10707();
        StringBuilder many = new StringBuilder("[{\"id\":\"a\",\"v\":1}");
        // Builds 256 entries, one more than the 255 limit the error reports.
        for (int i = 1; i < 256; i++) many.append(",{\"id\":\"a\",\"v\":1}");
        Map<String, String> errors = Map.of(
                "foo", "§c无效的品质等级：foo。",
                "mythic {\"x\":[]}", "§c词条JSON解析失败：JSON缺少'eq'字段",
                "mythic [{\"lvl\":1}]", "§c词条JSON解析失败：词条缺少\"id\"字段",
                "mythic [{\"id\":\"a\"}]", "§c词条JSON解析失败：词条 \"a\" 缺少\"lvl\"或\"v\"字段",
                "mythic [{\"id\":", "§c词条JSON解析失败：",
                "mythic " + many + "]", "§c词条数量不能超过255个！当前：256");
        errors.forEach((args, error) -> {
            type("/eqc Steve " + args);
            assertTrue(lastMessage().startsWith(error), lastMessage());
            assertEquals(before, sword.method_7969());
        });
    }

    @Test
    void eqcLevelRollsEffectsForPlayersOnly() {
        class_1799 sword = hold(class_1802.DIAMOND_SWORD);
        type("/eqc level 3");
        assertEquals("§c此物品还没有品质，请先设置品质！", lastMessage());
        type("/eqc Steve MYTHIC");
        type("/eqc level 3");
        assertEquals("§e已将物品等级设置为 3，获得 3 个特效", lastMessage());
        assertEquals(3, QualityData.getLevel(sword));
        List<EffectRegistry.EffectDef> effects = QualityData.getEffects(sword);
        assertTrue(!effects.isEmpty() && effects.size() <= 3);

        steve.method_5673(class_1304.MAINHAND, class_1799.field_8037);
        type("/eqc level 1");
        assertEquals("§c你手上没有物品！", lastMessage());
        List<class_2561> console = new ArrayList<>();
        // Runs the command from a source with null as its second argument, so the player-only
        // check fails. Replies are collected through console::add.
        server.method_3734().method_44252(new class_2168(console::add, null, server, 4), "eqc level 1");
        assertEquals("§c此命令只能由玩家执行！", console.get(0).getString());
    }

    @Test
    void giveSplitsStacksSetsQualityAndDropsWhatDoesNotFit() {
        type("/give Steve diamond_sword 2 [q:\"传说\":{id:武器伤害,lvl:9},{id:暴击率,v:\"5%\"}]");
        // x2 is the requested count, and each sword lands as its own item in slots 0 and 1.
        assertEquals("§a已给予 §f1§a 个目标 §fDiamond Sword §ax2 §7[§r传说§7]", lastMessage());
        for (int slot = 0; slot < 2; slot++) {
            class_1799 sword = steve.method_31548().method_5438(slot);
            assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(sword));
            assertEquals(List.of("武器伤害: 9", "暴击率: 5%"), displays(sword));
        }
        type("/give @a diamond_helmet 1 [q:EPIC]");
        class_1799 helmet = steve.method_31548().method_5438(2);
        assertEquals(2, QualityData.getEntries(helmet).size());
        assertTrue(QualityData.getEntries(helmet).stream().allMatch(e -> names(helmet).contains(e.getId())));

        // The three earlier items leave 33 free slots, so 33 × 64 = 2112 stones fit and 88 are
        // dropped. The stone in slot 35 carries no NBT.
        type("/give Steve stone 2200");
        assertNull(steve.method_31548().method_5438(35).method_7969());
        int dropped = world.getEntities().stream().filter(e -> e instanceof class_1542)
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum();
        assertEquals(2200 - 33 * 64, dropped);
        // Slot 35 now has room for 4 more, so giving 10 stones drops 6.
        steve.method_31548().method_5438(35).method_7939(60);
        type("/give Steve stone 10");
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_7947() == 6));

        Map<String, String> errors = Map.of(
                "diamond_sword 1 q:神话", "§cEQ参数格式错误，需要 [...] 包裹。",
                "diamond_sword 1 [神话]", "§cEQ参数必须以 q: 开头",
                "diamond_sword 1 [q:foo]", "§c无效品质: §ffoo§c。",
                "diamond_sword 1 [q:神话:{id:武器伤害}]", "§c词条解析失败: 词条 \"武器伤害\" 缺少 \"lvl\" 或 \"v\" 字段",
                "diamond_sword 1 [q:神话:{id:}]", "§c词条解析失败: JSON格式错误",
                "glowstone_dust 1 [q:神话]", "§c此物品不支持装备品质！");
        errors.forEach((args, error) -> {
            type("/give Steve " + args);
            assertTrue(lastMessage().startsWith(error), lastMessage());
        });
    }

    @Test
    void suggestsQualitiesAndAffixes() {
        assertEquals(List.of("\"神话\"", "MYTHIC"), suggest("eqc Steve my"));
        assertEquals(14, suggest("eqc Steve ").size());
        // Suggestions come as the bare name, an object body and a full one-entry array, each
        // starting at lvl 1.
        List<String> crit = suggest("eqc Steve mythic 暴击");
        assertEquals(6, crit.size());
        assertTrue(crit.containsAll(List.of("暴击率", "\"id\":\"暴击率\",\"lvl\":1", "[{\"id\":\"暴击伤害\",\"lvl\":1}]")), crit.toString());
        // A partial English id completes to the English id inside a full array.
        assertTrue(suggest("eqc Steve mythic [{\"id\":\"crit").contains("[{\"id\":\"crit_chance\",\"lvl\":1}]"));
    }
}
