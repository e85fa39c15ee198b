/*
 * Container for the forge block, made of six single-item slots (three inputs, three outputs) in a
 * fresh 6-slot inventory, a 27-slot side store and the player's inventory. Four synced integers
 * hold the player's forge level, experience, capacity and total. Each of the three operation
 * buttons spends forge experience from ForgeData, writes a modified copy of its input into the
 * matching output slot and empties the input. Both private inventories go back to the player on
 * close. The isEnder flag picks the handler type and the ForgeData store that every read and write
 * uses.
 */
package net.eq.screen;

import java.util.ArrayList;
import java.util.Random;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;

// ============================================================
// 铁匠台处理器
//
//   - inputInventory  (class_1263, 6格): 输入+输出暂存区
//   - sideInventory   (class_1263, 27格): 旁路背包
//   - 输入槽和输出槽都在 inputInventory 里（槽位 0-5）
//   - 输出槽继承 class_1735，只能取出；点按钮时输入格即被清空
//   - 放入输入格不做即时响应，等点按钮时读取
// ============================================================
public class EQCraftingScreenHandler extends class_1703 {

    // ── 槽位索引常量 ──────────────────────────────
    // inputInventory 槽 0-5：
    //   0 = 强化输入  1 = 洗练输入  2 = 升星输入
    //   3 = 强化输出  4 = 洗练输出  5 = 升星输出
    private static final int INPUT_STRENGTHEN  = 0;
    private static final int INPUT_REFORGE     = 1;
    private static final int INPUT_STARUP      = 2;
    private static final int OUTPUT_STRENGTHEN = 3;
    private static final int OUTPUT_REFORGE    = 4;
    private static final int OUTPUT_STARUP     = 5;
    /**
     * Handler slot indices are not inventory indices. Slots are added as inventory 0,3,1,4,2,5, so
     * handler slots 0-5 alternate input and output, e.g. handler slot 1 is inventory slot 3. The
     * range constants here refer to handler indices.
     */
    private static final int INPUT_END         = 5; // 0-5 是铁匠台自己的

    // 旁路背包（sideInventory，27格，玩家 Shift+点击的物品进此处）
    private static final int SIDE_INV_START    = 6;
    private static final int SIDE_INV_SIZE     = 27;
    /**
     * 6 + 27 - 1 = 32 is the last side slot. Ranges passed to method_7616 use END + 1 because its
     * end bound is exclusive.
     */
    private static final int SIDE_INV_END      = 32;

    // 玩家背包：33-68
    private static final int PLAYER_INV_START  = 33;
    /**
     * The 27 main slots occupy 33-59 and the nine hotbar slots 60-68, following the add order in
     * the constructor.
     */
    private static final int PLAYER_INV_END    = 68;

    // ── 核心容器 ─────────────────────────────────
    private final class_1263 inputInventory;   // 铁匠台内部物品区（6格）
    private final class_1263 sideInventory;    // 旁路背包（27格）
    private final class_3914 context;
    private final class_1657 player;
    /**
     * One generator serves every roll in strengthen, reforge and starUp.
     */
    private final Random random = new Random();
    protected final boolean isEnder;
    /**
     * Four synced ints: 0 level, 1 exp, 2 capacity, 3 total exp. They are written in method_7623
     * and read by the getters the screen uses.
     */
    private final class_3913 forgeProps;

    // ── 按钮 ID ───────────────────────────────────
    public static final int BTN_STRENGTHEN = 0;
    /**
     * Ids 0-4 are the values the screen's buttons send and method_7604 dispatches; any other id
     * returns false.
     */
    public static final int BTN_REFORGE    = 1;
    public static final int BTN_STARUP     = 2;
    public static final int BTN_DEPOSIT    = 3;
    public static final int BTN_WITHDRAW   = 4;

    // ── 构造（普通铁匠台）─────────────────────────
    public EQCraftingScreenHandler(int syncId, class_1661 playerInventory) {
        // Uses the empty context, under which the callback in method_7595 is not run.
        this(syncId, playerInventory, class_3914.field_17304, false);
    }

    // ── 构造（可选末影版）─────────────────────────────
    public EQCraftingScreenHandler(int syncId,
                                   class_1661 playerInventory,
                                   class_3914 context, boolean isEnder) {
        // isEnder selects which registered handler type this instance reports.
        super(isEnder ? ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER
                      : ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER, syncId);
        this.context = context;
        this.player  = playerInventory.field_7546;
        this.isEnder = isEnder;

        // 6格内部物品区（输入+输出共用）
        this.inputInventory = new class_1277(6);
        // 27格旁路背包（Shift+点击物品进此处）
        this.sideInventory  = new class_1277(SIDE_INV_SIZE);

        this.forgeProps = new class_3919(4);
        // Registering the delegate lets its four values sync to the client copy of the handler.
        method_17360(forgeProps);

        // ── 槽 0：强化输入（可放入/取出）────────
        this.method_7621(new class_1735(inputInventory, INPUT_STRENGTHEN, 8, 12) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Inputs accept only items EntryRegistry allows to carry quality, and method_7675
                // caps every forge slot at one item.
                return EntryRegistry.canHaveQuality(stack);
            }
            @Override public int method_7675() { return 1; }
        });

        // ── 槽 3：强化输出（只能取出，不能放入）────
        this.method_7621(new class_1735(inputInventory, OUTPUT_STRENGTHEN, 138, 12) {
            // Output slots refuse all insertion, shift-click merges included, so results can only
            // be taken out.
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public int method_7675() { return 1; }
        });

        // ── 槽 1：洗练输入 ──────────────────────
        this.method_7621(new class_1735(inputInventory, INPUT_REFORGE, 8, 48) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return EntryRegistry.canHaveQuality(stack);
            }
            @Override public int method_7675() { return 1; }
        });

        // ── 槽 4：洗练输出 ──────────────────────
        this.method_7621(new class_1735(inputInventory, OUTPUT_REFORGE, 138, 48) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public int method_7675() { return 1; }
        });

        // ── 槽 2：升星输入 ──────────────────────
        this.method_7621(new class_1735(inputInventory, INPUT_STARUP, 8, 84) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return EntryRegistry.canHaveQuality(stack);
            }
            @Override public int method_7675() { return 1; }
        });

        // ── 槽 5：升星输出 ──────────────────────
        this.method_7621(new class_1735(inputInventory, OUTPUT_STARUP, 138, 84) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public int method_7675() { return 1; }
        });

        // ── 旁路背包 27格 ──────────
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The side store sits to the right of the player inventory, from x 170, in rows at
                // y 140, 158 and 176.
                this.method_7621(new class_1735(sideInventory, col + row * 9, 170 + col * 18, 140 + row * 18));
            }
        }

        // ── 玩家背包 27+9 ───────────────────────
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
        // The hotbar (player inventory slots 0-8) is added last, at y 198, so it ends at handler
        // index 68.
        for (int col = 0; col < 9; col++)
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 198));
    }

    @Override
    public void method_7623() {
        // After the normal slot sync, each call refreshes the four forge values from ForgeData so
        // the screen shows current numbers. They are written only when a player is set.
        super.method_7623();
        if (player != null) {
            forgeProps.method_17391(0, ForgeData.getLevel(player, isEnder));
            forgeProps.method_17391(1, ForgeData.getExp(player, isEnder));
            forgeProps.method_17391(2, ForgeData.getCapacity(player, isEnder));
            forgeProps.method_17391(3, ForgeData.getTotalExp(player, isEnder));
        }
    }

    /**
     * These read the delegate, not ForgeData, so on the client they show the last synced values.
     */
    public int getForgeLevel()    { return forgeProps.method_17390(0); }
    public int getForgeExp()      { return forgeProps.method_17390(1); }
    public int getForgeCapacity() { return forgeProps.method_17390(2); }
    public int getForgeTotalExp() { return forgeProps.method_17390(3); }

    public class_1263 getInputInventory() { return inputInventory; }

    public class_1263 getSideInventory()  { return sideInventory; }

    /**
     * Shift-click transfer. It returns empty when the slot is empty or nothing moved; otherwise it
     * returns a copy of the stack as it was before the move.
     */
    @Override
    public class_1799 method_7601(
            class_1657 player, int slotIndex) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) return newStack;
        
        class_1799 original = slot.method_7677();
        // newStack keeps the pre-move count so the change can be detected at the end.
        newStack = original.method_7972();

        // 点击铁匠台槽位（输入/输出）→ 移入玩家主背包（从后往前）
        if (slotIndex <= INPUT_END) {
            // With fromLast true, a forge item is tried from handler slot 68, the hotbar's last
            // slot, backwards before reaching main inventory slots.
            if (!this.method_7616(original, PLAYER_INV_START, PLAYER_INV_END + 1, true)) {
                return class_1799.field_8037;
            }
        }
        // 点击旁路背包 → 移入玩家主背包
        else if (slotIndex <= SIDE_INV_END) {
            // Side-store items fill the main inventory starting from its first slot, 33.
            if (!this.method_7616(original, PLAYER_INV_START, PLAYER_INV_END + 1, false)) {
                return class_1799.field_8037;
            }
        }
        // 玩家背包 → 放入铁匠台输入区或旁路背包
        else {
            boolean moved = false;
            if (EntryRegistry.canHaveQuality(original)) {
                // End bound 5 is exclusive, so handler slots 0-4 are tried. Inputs at 0, 2 and 4
                // take a qualifying item, outputs at 1 and 3 reject it through method_7680, and
                // handler slot 5 is never targeted. A qualifying item with no free input falls
                // through to the side store.
                moved = this.method_7616(original, INPUT_STRENGTHEN, INPUT_END, false); // 槽 0-4，输出槽不接受放入
            }
            if (!moved) {
                if (!this.method_7616(original, SIDE_INV_START, SIDE_INV_END + 1, false)) {
                    return class_1799.field_8037;
                }
            }
        }

        // method_7616 shrinks original in place. An emptied source slot is cleared; otherwise it
        // is marked changed.
        if (original.method_7960()) slot.method_48931(class_1799.field_8037);
        else slot.method_7668();

        // An unchanged count means nothing moved, and returning empty tells the caller to stop.
        if (original.method_7947() == newStack.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, original);
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Reach is delegated to the internal inventory rather than checked against a block
        // position.
        return this.inputInventory.method_5443(player);
    }

    /**
     * 关闭铁匠台时，将 inputInventory（输入物品 + 未取走的输出）
     * 和旁路背包中的物品交还玩家
     */
    @Override
    public void method_7595(class_1657 player) {
        // super runs first. Then the six forge slots, untaken results included, and the 27 side
        // slots are handed back through method_7607. Both happen inside the context callback, so
        // they run only when the context holds a world and position.
        super.method_7595(player);
        this.context.method_17393((world, pos) -> {
            // 1. inputInventory 所有物品（输入物品 + 未取走的输出）
            this.method_7607(player, inputInventory);
            
            // 2. 旁路背包物品
            this.method_7607(player, sideInventory);
        });
    }

    // ── 按钮回调 ───────────────────────────────────
    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only a server player gets through. The client-side call returns false, and the action
        // happens when the server receives the click.
        if (!(player instanceof class_3222 sp)) return false;
        // 确保数据被初始化
        ForgeData.init(sp, isEnder);
        boolean result = switch (id) {
            case BTN_STRENGTHEN -> strengthen(sp);
            case BTN_REFORGE    -> reforge(sp);
            case BTN_STARUP     -> starUp(sp);
            case BTN_DEPOSIT    -> depositExp(sp);
            case BTN_WITHDRAW   -> withdrawExp(sp);
            default -> false;
        };
        // Only a successful action reaches method_37420, so a failed click produces just the chat
        // message.
        if (result) this.method_37420();
        return result;
    }

    // ── 强化 ──────────────────────────────────────
    // 条件：inputInventory[0] 有物品 且 inputInventory[3] 输出为空
    // 结果：输入物品强化，放入 inputInventory[3] 输出面板
    private boolean strengthen(class_3222 p) {
        // An empty input or an untaken result aborts before any experience is spent.
        class_1799 input = inputInventory.method_5438(INPUT_STRENGTHEN);
        if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STRENGTHEN).method_7960()) {
            send(p, "&c请放入物品并清空输出槽！", class_124.field_1061);
            return false;
        }
        if (!QualityData.hasQuality(input)) {
            // The rolled quality is written onto the input stack itself, so it stays even if the
            // experience check below fails.
            QualityData.generateRandomQuality(input, random);
        }
        int level = QualityData.getLevel(input);
        // Cost is priced from the level before upgrading, the same function the screen uses for a
        // qualified input.
        int cost  = ItemLevel.getUpgradeCost(level);
        if (!ForgeData.consumeExp(p, isEnder, cost)) {
            send(p, "&c锻造炉经验不足！需 " + cost + " 点", class_124.field_1061);
            return false;
        }
        // Work happens on a copy. The output is set before the input is cleared, so the item is
        // never missing from both slots.
        class_1799 result = input.method_7972();
        QualityData.upgradeLevel(result, random);
        inputInventory.method_5447(OUTPUT_STRENGTHEN, result);
        inputInventory.method_5447(INPUT_STRENGTHEN, class_1799.field_8037); // 清空输入槽
        send(p, "&a强化成功 → Lv." + QualityData.getLevel(result), class_124.field_1060);
        playSound(p, class_3417.field_14559);
        return true;
    }

    // ── 洗练 ──────────────────────────────────────
    private boolean reforge(class_3222 p) {
        class_1799 input = inputInventory.method_5438(INPUT_REFORGE);
        if (input.method_7960() || !inputInventory.method_5438(OUTPUT_REFORGE).method_7960()) {
            send(p, "&c请放入物品并清空输出槽！", class_124.field_1061);
            return false;
        }
        if (!QualityData.hasQuality(input)) {
            send(p, "&c该物品没有品质！", class_124.field_1061);
            return false;
        }
        // Reforge costs a flat 300 and keeps the item's quality, re-rolling only the entries for
        // that quality.
        if (!ForgeData.consumeExp(p, isEnder, 300)) {
            send(p, "&c锻造炉经验不足！需 300 点", class_124.field_1061);
            return false;
        }
        class_1799 result = input.method_7972();
        QualityLevel q = QualityData.getQuality(result);
        QualityData.setEntries(result, QualityData.generateRandomEntries(result, q, random));
        inputInventory.method_5447(OUTPUT_REFORGE, result);
        inputInventory.method_5447(INPUT_REFORGE, class_1799.field_8037);
        send(p, "&b洗练完成！请取走结果", class_124.field_1075);
        playSound(p, class_3417.field_15119);
        return true;
    }

    // ── 升星 ──────────────────────────────────────
    private boolean starUp(class_3222 p) {
        class_1799 input = inputInventory.method_5438(INPUT_STARUP);
        if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STARUP).method_7960()) {
            send(p, "&c请放入物品并清空输出槽！", class_124.field_1061);
            return false;
        }
        if (!QualityData.hasQuality(input)) {
            send(p, "&c该物品没有品质！", class_124.field_1061);
            return false;
        }
        if (!ForgeData.consumeExp(p, isEnder, 3000)) {
            send(p, "&c锻造炉经验不足！需 3000 点", class_124.field_1061);
            return false;
        }
        class_1799 result = input.method_7972();
        // Star-up rerolls quality from scratch and resets the level to 0. It then rebuilds entries
        // for the new quality, clears the effect ids and adds at most one random effect, skipped
        // when none is returned.
        QualityLevel newQuality = QualityData.rollRandomQuality(random);
        QualityData.setQuality(result, newQuality);
        QualityData.setLevel(result, 0);
        QualityData.setEntries(result, QualityData.generateRandomEntries(result, newQuality, random));
        QualityData.setEffectIds(result, new ArrayList<>());
        EffectRegistry.EffectDef effect =
                EffectRegistry.getRandomEffect(result, random);
        if (effect != null) QualityData.addEffect(result, effect);
        inputInventory.method_5447(OUTPUT_STARUP, result);
        inputInventory.method_5447(INPUT_STARUP, class_1799.field_8037);
        send(p, "&d升星成功 → " + newQuality.getDisplayName(), class_124.field_1076);
        playSound(p, class_3417.field_14709);
        return true;
    }

    // ── 存入 / 取出经验 ────────────────────────────
    private boolean depositExp(class_3222 p) {
        // At most 1000 per click. ForgeData reports the amount actually moved, and 0 counts as
        // failure.
        int amt = 1000;
        int deposited = ForgeData.depositExp(p, isEnder, amt);
        if (deposited > 0) {
            send(p, "&a+&e" + deposited + "&a → 锻造炉 " + ForgeData.getExp(p, isEnder)
                    + "/" + ForgeData.getCapacity(p, isEnder), class_124.field_1060);
        } else {
            send(p, "&c经验不足或锻造炉已满！", class_124.field_1061);
        }
        return deposited > 0;
    }

    private boolean withdrawExp(class_3222 p) {
        // Same 1000 cap; the message shows the forge's exp and capacity after the withdrawal.
        int amt = 1000;
        int withdrawn = ForgeData.withdrawExp(p, isEnder, amt);
        if (withdrawn > 0) {
            send(p, "&a-&e" + withdrawn + "&a ← 锻造炉 " + ForgeData.getExp(p, isEnder)
                    + "/" + ForgeData.getCapacity(p, isEnder), class_124.field_1060);
        } else {
            send(p, "&c锻造炉中没有经验！", class_124.field_1061);
        }
        return withdrawn > 0;
    }

    // ── 辅助 ──────────────────────────────────────
    private void send(class_1657 p, String msg, class_124 c) {
        // ColorCode.translate handles the &-codes in msg, the copy is then given formatting c, and
        // false sends it to chat rather than the action bar.
        p.method_7353(ColorCode.translate(msg).method_27661().method_27692(c), false);
    }

    private void playSound(class_3222 p,
                           class_3414 se) {
        // The sound plays at the player's position. The null first argument excludes no player, so
        // it reaches this player and anyone nearby.
        p.method_37908().method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                se, class_3419.field_15245, 1f, 1f);
    }
}
