/*
 * Client-side screen for the forge handler. Five buttons forward button ids to the server through
 * the interaction manager. The background pass paints two bevelled panels and the slot wells. The
 * foreground pass draws cost labels, the forge level, an experience bar and the total. Forge
 * numbers come from the handler's synced property getters, and the strengthen cost is worked out
 * from whatever item the client sees in input slot 0.
 */
package net.eq.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_757;

// ============================================================
// 铁匠台界面 — 左侧操作面板（3个按钮），右侧经验面板
// ============================================================
public class EQCraftingScreen extends class_465<EQCraftingScreenHandler> {

    /**
     * The background is 340 by 220, which fits both the 165-wide left panel and the right panel
     * running from x 170 to 340. The two default label x positions are set to -1000 so those
     * labels land far outside the panel.
     */
    public EQCraftingScreen(EQCraftingScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 340;
        this.field_2779 = 220;
        this.field_25267 = -1000;
        this.field_25269 = -1000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // gx, gy are the panel's top-left screen position, and every button is placed relative to
        // it, so the layout follows the panel wherever it sits.
        int gx = this.field_2776; int gy = this.field_2800;

        // 3个按钮在左侧面板内部，按钮宽 40，从 gx+62 开始
        // 强化按钮 y: gy+30
        // 洗练按钮 y: gy+66
        // 升星按钮 y: gy+102

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("强化"),
                btn -> clickButton(EQCraftingScreenHandler.BTN_STRENGTHEN)
        ).method_46434(gx + 62, gy + 30, 40, 18).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("洗练"),
                btn -> clickButton(EQCraftingScreenHandler.BTN_REFORGE)
        ).method_46434(gx + 62, gy + 66, 40, 18).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("升星"),
                btn -> clickButton(EQCraftingScreenHandler.BTN_STARUP)
        ).method_46434(gx + 62, gy + 102, 40, 18).method_46431());

        // 存入/取出按钮在经验面板区域
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("-"),
                btn -> clickButton(EQCraftingScreenHandler.BTN_WITHDRAW)
        ).method_46434(gx + 175, gy + 10, 20, 20).method_46431());

        // The '+' button deposits and the '-' button above withdraws. Each click moves at most
        // 1000 points, as set in the handler's depositExp and withdrawExp.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("+"),
                btn -> clickButton(EQCraftingScreenHandler.BTN_DEPOSIT)
        ).method_46434(gx + 315, gy + 10, 20, 20).method_46431());
    }

    /**
     * Only the sync id and button id are sent, and the server resolves the id in the handler's
     * method_7604, so nothing changes locally until the server syncs back. Nothing is sent before
     * the client or its interaction manager exists.
     */
    private void clickButton(int id) {
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1, 1, 1, 1);

        int px = this.field_2776; int py = this.field_2800;

        // ── 主面板（锻造台）───────────────
        drawPanel(ctx, px, py, 165, 125, 0xFF999999);

        // ── 经验面板（同样式）───────
        drawPanel(ctx, px + 170, py, 170, 195, 0xFFC6C6C6);

        // ── 槽位背景 ───
        for (class_1735 slot : this.field_2797.field_7761) {
            // Disabled slots get no well. Slot coordinates are relative to the panel, so the panel
            // origin is added, e.g. a slot at (8,12) fills px+8 to px+24 across.
            if (!slot.method_7682()) continue;
            int sx = px + slot.field_7873; int sy = py + slot.field_7872;
            // 灰色槽底
            ctx.method_25294(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
            // 内阴影边缘
            ctx.method_25294(sx, sy, sx + 16, sy + 1, 0xFF373737); // 上
            ctx.method_25294(sx, sy, sx + 1, sy + 16, 0xFF373737); // 左
            // A dark top and left over a light right and bottom give the sunken look, and these
            // edges are drawn after the grey fill so they sit on top of it.
            ctx.method_25294(sx + 15, sy, sx + 16, sy + 16, 0xFFFFFFFF); // 右高光
            ctx.method_25294(sx, sy + 15, sx + 16, sy + 16, 0xFFFFFFFF); // 下高光
        }
    }

    /**
     * Fills are drawn from outer to inner: base colour, then a 1px black border, then a white
     * top/left and grey bottom/right bevel one pixel inside it. With w 165 the right border covers
     * px+164 to px+165.
     */
    private void drawPanel(class_332 ctx, int px, int py, int w, int h, int baseColor) {
        // 底板
        ctx.method_25294(px, py, px + w, py + h, baseColor);
        // 1px 黑边
        ctx.method_25294(px, py, px + w, py + 1, 0xFF000000);          // 上
        ctx.method_25294(px, py, px + 1, py + h, 0xFF000000);          // 左
        ctx.method_25294(px + w - 1, py, px + w, py + h, 0xFF000000);  // 右
        ctx.method_25294(px, py + h - 1, px + w, py + h, 0xFF000000);  // 下
        // 浅色高光
        ctx.method_25294(px + 1, py + 1, px + w - 1, py + 2, 0xFFFFFFFF);
        ctx.method_25294(px + 1, py + 1, px + 2, py + h - 1, 0xFFFFFFFF);
        // 深色阴影
        ctx.method_25294(px + 1, py + h - 2, px + w - 1, py + h - 1, 0xFF555555);
        ctx.method_25294(px + w - 2, py + 1, px + w - 1, py + h - 1, 0xFF555555);
    }

    /**
     * The order matters: the dimmed background comes first, then panels, slots and items through
     * super, then the hover tooltip on top of everything.
     */
    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        this.method_25420(ctx);
        super.method_25394(ctx, mx, my, delta);
        this.method_2380(ctx, mx, my);
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        // Foreground coordinates are relative to the panel origin, which is why the right-panel
        // text is offset by 170 rather than by px.
        class_327 tr = this.field_22793;

        // ── 左面板文字 ─
        // 强化：费用随输入物品等级变化
        int strengthenCost = getCostForInput(
                this.field_2797.getInputInventory().method_5438(0),
                550, 0);
        // Only this row varies. With minLevel 0, any qualified input with a non-negative level is
        // priced by ItemLevel.getUpgradeCost, the same function strengthen charges. The other two
        // rows are fixed numbers.
        drawCostText(ctx, tr, "550 经验值", strengthenCost, 10);
        // 洗练
        drawCostText(ctx, tr, "300 经验值", 300, 46);
        // 升星
        drawCostText(ctx, tr, "3000 经验值", 3000, 82);

        // ── 右侧经验面板 ──
        int flv = this.field_2797.getForgeLevel();
        int fexp = this.field_2797.getForgeExp();
        int fcap = this.field_2797.getForgeCapacity();
        int ftotal = this.field_2797.getForgeTotalExp();

        // 等级标题
        String lvStr = flv + " 级";
        int lw = tr.method_1727(lvStr);
        // The title is centred in the 170-wide right panel: a 20px-wide string starts at 170 +
        // (170 - 20) / 2 = 245.
        ctx.method_25303(tr, lvStr, 170 + (170 - lw) / 2, 14, 0x55FF55);

        // 绿色经验条
        int barX = 198; int barY = 38; int barW = 114; int barH = 8;
        ctx.method_25294(barX, barY, barX + barW, barY + barH, 0xFF000000);
        ctx.method_25294(barX + 1, barY + 1, barX + barW - 1, barY + barH - 1, 0xFF555555);
        // The fraction is capped at 1 and is 0 when capacity is 0, avoiding a divide by zero. For
        // example, 500 of 1000 fills 56 of the 112 inner pixels. fillW never drops below 1, so an
        // empty forge still shows a 1px sliver.
        float pct = fcap > 0 ? Math.min(1f, (float) fexp / fcap) : 0f;
        int fillW = Math.max(1, (int) ((barW - 2) * pct));
        ctx.method_25294(barX + 1, barY + 1, barX + 1 + fillW, barY + barH - 1, 0xFF00AA00);

        // 存入/取出按钮已有，额外文字行
        String line1 = "每级经验容量为1000点";
        String line2 = "当前共有" + ftotal + "点经验值";
        ctx.method_25303(tr, line1, 170 + (170 - tr.method_1727(line1)) / 2, 54, 0xFFFFFF);
        ctx.method_25303(tr, line2, 170 + (170 - tr.method_1727(line2)) / 2, 68, 0xFFFFFF);

        // 背包标题
        ctx.method_25303(tr, "背包", 8, 128, 0xFFFFFF);
    }

    /**
     * The label is built from actualCost and drawn at x 28, four pixels below rowY. For example,
     * rowY 10 gives y 14, beside the slot at y 12. A grey arrow follows 4px past the measured text
     * width.
     */
    private void drawCostText(class_332 ctx, class_327 tr, String baseText, int actualCost, int rowY) {
        int textX = 28; int textY = rowY + 4;
        // 先画费用
        String costText = actualCost + " 经验值";
        ctx.method_25303(tr, costText, textX, textY, 0xFFFFFF);
        // 同行右侧画箭头
        int arrowX = textX + tr.method_1727(costText) + 4;
        ctx.method_25303(tr, "→", arrowX, textY, 0xAAAAAA);
    }

    /**
     * Returns defaultCost for an empty stack, an item without quality data, or a level under
     * minLevel. Otherwise the price comes from the item's current level.
     */
    private int getCostForInput(class_1799 input, int defaultCost, int minLevel) {
        if (input.method_7960()) return defaultCost;
        if (!QualityData.hasQuality(input)) return defaultCost;
        int lv = QualityData.getLevel(input);
        if (lv < minLevel) return defaultCost;
        return ItemLevel.getUpgradeCost(lv);
    }
}
