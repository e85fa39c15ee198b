/*
 * Keeps the parent's whole opening path and swaps only the handler factory. The override can
 * return EnderEQScreenHandler only because it is a subtype of EQCraftingScreenHandler.
 */
package net.eq.block;

import net.eq.screen.EQCraftingScreenHandler;
import net.eq.screen.EnderEQScreenHandler;
import net.minecraft.class_1661;
import net.minecraft.class_3914;
import net.minecraft.class_4970;

/**
 * 末影EQ工作台：与EQ锻造台相同，使用末影锻造炉
 */
public class EnderEQTableBlock extends EQCraftingTableBlock {

    public EnderEQTableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected EQCraftingScreenHandler createScreenHandler(int syncId, class_1661 inventory, class_3914 context) {
        return new EnderEQScreenHandler(syncId, inventory, context);
    }
}
