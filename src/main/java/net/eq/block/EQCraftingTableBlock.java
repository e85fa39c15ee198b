/*
 * Subclass of class_2248 whose method_9534 override opens a screen for the player. The screen
 * handler comes from createScreenHandler, so subclasses change only which handler is built and
 * reuse the opening path. The handler gets a class_3914 context tied to this world and position,
 * and method_9518 supplies the title.
 */
package net.eq.block;

import net.eq.screen.EQCraftingScreenHandler;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/**
 * EQ锻造台：右键打开锻造台界面（服务端打开，客户端只回应成功）
 */
public class EQCraftingTableBlock extends class_2248 {

    public EQCraftingTableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        // The lambda takes syncId and inventory, ignores its third argument, and defers to the
        // overridable createScreenHandler.
        player.method_17355(new class_747((syncId, inventory, p) ->
                createScreenHandler(syncId, inventory, class_3914.method_17392(world, pos)), method_9518()));
        // field_21466 is returned only on the side where field_9236 is false, after the screen has
        // been requested.
        return class_1269.field_21466;
    }

    /** 该方块的界面处理器 */
    protected EQCraftingScreenHandler createScreenHandler(int syncId, class_1661 inventory, class_3914 context) {
        return new EQCraftingScreenHandler(syncId, inventory, context, false);
    }
}
