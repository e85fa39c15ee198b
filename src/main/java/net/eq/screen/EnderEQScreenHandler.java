/*
 * Ender variant of the forge handler: both constructors pass isEnder true, so it reports the ender
 * handler type and uses the ender ForgeData store.
 */
package net.eq.screen;

import net.minecraft.class_1661;
import net.minecraft.class_3914;

/**
 * 末影铁匠台处理器
 * 与普通铁匠台共用相同的槽位逻辑，以末影模式读取/保存锻造炉数据
 */
public class EnderEQScreenHandler extends EQCraftingScreenHandler {
    public EnderEQScreenHandler(int syncId, class_1661 playerInventory) {
        super(syncId, playerInventory, class_3914.field_17304, true);
    }

    public EnderEQScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
        super(syncId, playerInventory, context, true);
    }
}
