/*
 * Screen for the ender forge. It reuses all of EQCraftingScreen, and its background override only
 * calls the parent, so both variants draw identically.
 */
package net.eq.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * 末影铁匠台界面
 * 当前实现与普通铁匠台完全一致，使用末影版的ScreenHandler
 */
public class EnderEQScreen extends EQCraftingScreen {

    public EnderEQScreen(EQCraftingScreenHandler handler,
                         class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        super.method_2389(ctx, delta, mouseX, mouseY);
    }

}
