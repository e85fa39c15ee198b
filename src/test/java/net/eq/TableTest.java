/*
 * Drives the forging table and the ender table through their client screens, as a player would.
 * Each test places a block, uses it, presses screen buttons by label and clicks handler slots,
 * then checks chat messages, slot contents and the forge experience totals in ForgeData. The
 * helpers must run in order: use opens the screen that press, click, put and slot then act on.
 * slot reads the player's open handler, while use returns the handler behind the client screen,
 * which only shows server-side changes after server.tick().
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.eq.block.ModBlocks;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.eq.screen.EQCraftingScreen;
import net.eq.screen.EQCraftingScreenHandler;
import net.eq.screen.EnderEQScreen;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

class TableTest extends GameTest {
    /** The handler's slot for hotbar slot 0 (table 0-5, side inventory 6-32, inventory 33-59, hotbar 60-68). */
    private static final int HOTBAR = 60;

    /**
     * Reaches the client through the player's network handler, so every screen query acts on
     * whatever screen that client has open at the time.
     */
    private class_310 client() {
        return steve.field_13987.client;
    }

    /** Uses the block; returns the screen's (client) handler. */
    private EQCraftingScreenHandler use(class_2248 block) {
        // The use result is asserted before the cast on the return line, so a failed interaction
        // stops the test there instead of failing the cast.
        class_2338 pos = new class_2338(0, 64, -2);
        world.method_8501(pos, block.method_9564());
        assertEquals(class_1269.field_21466, block.method_9534(block.method_9564(), world, pos, steve, class_1268.field_5808, null));
        return (EQCraftingScreenHandler) ((class_465<?>) client().field_1755).field_2797;
    }

    private void press(String label) {
        // Clicks every child of the open screen whose message text equals the label; a label that
        // matches nothing does nothing, so a wrong label only shows up in later assertions.
        for (class_364 child : client().field_1755.method_25396()) {
            if (child instanceof class_4185 button && button.method_25369().getString().equals(label)) button.method_25306();
        }
    }

    private void click(int slot, class_1713 action) {
        // Sends the click with the open handler's sync id and button 0, so slot is a handler-wide
        // index as listed for HOTBAR.
        client().field_1761.method_2906(steve.field_7512.field_7763, slot, 0, action, steve);
    }

    /** Puts a stack into a handler slot with two clicks, as a player does. */
    private void put(class_1799 stack, int slot) {
        // Player inventory index 0 is the slot the handler shows as HOTBAR, so the first click
        // lifts the stack onto the cursor and the second drops it into the target slot.
        steve.method_31548().method_5447(0, stack);
        click(HOTBAR, class_1713.PICKUP);
        click(slot, class_1713.PICKUP);
    }

    private class_1799 slot(int index) {
        // Reads the player's open handler, which the clicks change, not the handler returned by
        // use.
        return steve.field_7512.field_7761.get(index).method_7677();
    }

    @Test
    void forgingTableStrengthensThroughItsScreen() {
        EQCraftingScreenHandler shown = use(ModBlocks.EQ_SMITHING_TABLE);
        EQCraftingScreen screen = assertInstanceOf(EQCraftingScreen.class, client().field_1755);
        // The screen's children are exactly the three action buttons and then minus and plus; the
        // mapping casts every child to the button type.
        assertEquals(List.of("强化", "洗练", "升星", "-", "+"), screen.method_25396().stream()
                .map(b -> ((class_4185) b).method_25369().getString()).toList());
        // The player has 1500 experience and the forge pool is empty, while a level 0 strengthen
        // costs 550 (ItemLevel.getUpgradeCost(0)), so the first press fails and names that cost.
        steve.field_7495 = 1500;
        put(new class_1799(class_1802.DIAMOND_SWORD), 0);
        press("强化");
        assertEquals("锻造炉经验不足！需 550 点", lastMessage());
        // Each + moves at most 1000 from the player into the pool: 1000, then the remaining 500,
        // leaving the player at 0 and the pool at 1500.
        press("+");
        press("+");
        assertEquals(1500, ForgeData.getTotalExp(steve));
        assertEquals(0, steve.field_7495);
        // Strengthening takes the sword from input slot 0 and puts it in output slot 1 at level 1
        // with one effect; 1500 - 550 leaves 950 in the pool.
        press("强化");
        assertEquals("强化成功 → Lv.1", lastMessage());
        assertEquals(1, QualityData.getLevel(slot(1)));
        assertEquals(1, QualityData.getEffects(slot(1)).size());
        assertTrue(slot(0).method_7960());
        // The screen's handler only reflects the new pool and output after a server tick.
        server.tick();
        assertEquals(950, shown.getForgeTotalExp());
        assertEquals(1, QualityData.getLevel(shown.field_7761.get(1).method_7677()));

        // Renders into an image; the test takes the screen as 480 by 270 with a 340 by 220 panel
        // centred at (70, 25), and reads pixels at twice those coordinates.
        class_332 image = new class_332(screen.width, screen.height);
        screen.method_25394(image, 0, 0, 0);
        int x = (480 - 340) / 2, y = (270 - 220) / 2;
        assertEquals(0x999999, image.image.getRGB((x + 100) * 2, (y + 5) * 2) & 0xFFFFFF);
        assertEquals(0x00AA00, image.image.getRGB((x + 200) * 2, (y + 40) * 2) & 0xFFFFFF);
    }

    @Test
    void reforgeAndStarUpCostAndRefuse() {
        use(ModBlocks.EQ_SMITHING_TABLE);
        // 3300 pays for one 300 reforge and one 3000 star-up, so the pool ends at exactly 0 and
        // the last reforge fails.
        ForgeData.setTotalExp(steve, 3300);
        // Slots 2 and 3 are the reforge input and output; with the input empty, the press only
        // reports that an item is needed and the output must be empty.
        press("洗练");
        assertEquals("请放入物品并清空输出槽！", lastMessage());
        put(new class_1799(class_1802.IRON_SWORD), 2);
        press("洗练");
        assertEquals("该物品没有品质！", lastMessage());
        // Shift-clicking the unqualified sword out empties slot 2 for the next stack.
        click(2, class_1713.QUICK_MOVE);

        put(withAffixes(new class_1799(class_1802.DIAMOND_SWORD), QualityLevel.MYTHIC, "x", "1"), 2);
        // The mythic sword carries the single entry x; the reforged output must have at least
        // three entries, each id being a display name the registry lists for that item.
        press("洗练");
        List<QualityEntry> rolled = QualityData.getEntries(slot(3));
        List<String> names = EntryRegistry.getEntriesForItem(slot(3)).stream().map(EntryRegistry.EntryDef::displayName).toList();
        assertTrue(rolled.size() >= 3 && rolled.stream().allMatch(e -> names.contains(e.getId())));
        assertEquals(3000, ForgeData.getTotalExp(steve));
        // taking an output leaves a new item in the emptied input alone
        put(withAffixes(new class_1799(class_1802.DIAMOND_SWORD), QualityLevel.MYTHIC, "y", "1"), 2);
        // With an empty cursor, this click lifts the output onto the cursor, and the y sword
        // placed after the reforge emptied slot 2 must stay there.
        click(3, class_1713.PICKUP);
        assertTrue(slot(3).method_7960());
        assertEquals("y", QualityData.getEntries(slot(2)).get(0).getId());
        // Drops the cursor stack into the next hotbar slot, then shift-clicks the y sword out, so
        // slots 2 and 3 are both empty again.
        click(HOTBAR + 1, class_1713.PICKUP);
        click(2, class_1713.QUICK_MOVE);

        class_1799 starred = withAffixes(new class_1799(class_1802.DIAMOND_SWORD), QualityLevel.MYTHIC, "x", "1");
        // Slots 4 and 5 are the star-up input and output: the level 4 item comes out at level 0
        // with one effect and without entry x, and the press takes all 3000 left.
        QualityData.setLevel(starred, 4);
        put(starred, 4);
        press("升星");
        assertEquals(0, QualityData.getLevel(slot(5)));
        assertEquals(1, QualityData.getEffects(slot(5)).size());
        assertTrue(QualityData.getEntries(slot(5)).stream().noneMatch(e -> e.getId().equals("x")));
        assertEquals(0, ForgeData.getTotalExp(steve));
        // With the pool at 0, the reforge that cost 300 before now fails and names that cost.
        put(withAffixes(new class_1799(class_1802.DIAMOND_SWORD), QualityLevel.MYTHIC, "x", "1"), 2);
        press("洗练");
        assertEquals("锻造炉经验不足！需 300 点", lastMessage());

        // shift-clicks: a sword goes to an input, other items to the side inventory; closing gives all back
        client().field_1755.method_25419();
        use(ModBlocks.EQ_SMITHING_TABLE);
        // Player inventory indexes 9 and 10 are handler slots 33 and 34; the stone goes to side
        // slot 6 and the sword to table input 0.
        steve.method_31548().method_5447(9, new class_1799(class_1802.STONE, 5));
        steve.method_31548().method_5447(10, new class_1799(class_1802.IRON_SWORD));
        click(33, class_1713.QUICK_MOVE);
        click(34, class_1713.QUICK_MOVE);
        assertEquals(5, slot(6).method_7947());
        assertEquals(class_1802.IRON_SWORD, slot(0).method_7909());
        client().field_1755.method_25419();
        // Once closed, the player has no open handler, and the stone and sword are back among the
        // 36 inventory stacks, compared by their text form.
        assertEquals(null, steve.field_7512);
        List<String> inventory = java.util.stream.IntStream.range(0, 36).mapToObj(i -> steve.method_31548().method_5438(i).toString()).toList();
        assertTrue(inventory.containsAll(List.of("5 minecraft:stone", "1 minecraft:iron_sword")), inventory.toString());
    }

    @Test
    void enderTableKeepsItsOwnPoolAndDepositsFollowExperience() {
        // The ender table has a pool of its own, read with ForgeData.getTotalExp(steve, true).
        use(ModBlocks.ENDER_EQ_TABLE);
        assertInstanceOf(EnderEQScreen.class, client().field_1755);
        steve.field_7495 = 2500;
        // 2500 goes in as 1000, 1000 and 500, leaving the player at 0, so the fourth + fails.
        press("+");
        press("+");
        press("+");
        assertEquals(2500, ForgeData.getTotalExp(steve, true));
        press("+");
        assertEquals("经验不足或锻造炉已满！", lastMessage());
        // - moves 1000 back: the pool holds 1500 and the player 1000.
        press("-");
        assertEquals(1500, ForgeData.getTotalExp(steve, true));
        assertEquals(1000, steve.field_7495);
        // In creative mode, + still adds 1000 to the pool but leaves the player's 1000 untouched.
        steve.creative = true;
        press("+");
        assertEquals(2500, ForgeData.getTotalExp(steve, true));
        assertEquals(1000, steve.field_7495);

        client().field_1755.method_25419();
        // The plain table shows its own empty pool, so - reports that the forge holds no
        // experience.
        use(ModBlocks.EQ_SMITHING_TABLE);
        assertEquals(0, ForgeData.getTotalExp(steve));
        press("-");
        assertEquals("锻造炉中没有经验！", lastMessage());
    }
}
