/*
 * Registers the two forge handler types under the mod's namespace when the class loads, each with
 * a two-argument constructor as its factory, which builds the handler with the empty context.
 * Calling initialize forces that load and logs it.
 */
package net.eq.screen;

import net.eq.EQ;
import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3917;

public class ModScreenHandlers {

    /** 装备品质变更屏幕处理器 */
    public static final class_3917<EQCraftingScreenHandler> EQ_CRAFTING_SCREEN_HANDLER =
            ScreenHandlerRegistry.registerSimple(new class_2960(EQ.MOD_ID, "eq_crafting"), EQCraftingScreenHandler::new);

    public static final class_3917<EnderEQScreenHandler> ENDER_EQ_SCREEN_HANDLER =
            ScreenHandlerRegistry.registerSimple(new class_2960(EQ.MOD_ID, "ender_eq"), EnderEQScreenHandler::new);

    public static void initialize() {
        EQ.LOGGER.info("EQ Screen Handlers registered!");
    }
}
