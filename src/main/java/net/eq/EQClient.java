/*
 * Registers client-only content: a screen constructor for each of the two screen-handler types
 * from ModScreenHandlers, and the same render layer for both mod blocks.
 */
package net.eq;

import net.eq.block.ModBlocks;
import net.eq.screen.EQCraftingScreen;
import net.eq.screen.EnderEQScreen;
import net.eq.screen.ModScreenHandlers;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;
import net.minecraft.class_3929;

/**
 * EQ模组客户端初始化。
 *
 * 负责注册客户端专用内容：
 * - 屏幕（GUI界面）
 * - 方块透明渲染（剪裁透明）
 */
public class EQClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 注册EQ锻造台屏幕
        class_3929.method_17542(ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER, EQCraftingScreen::new);
        
        // 注册末影EQ工作台屏幕
        class_3929.method_17542(ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER, EnderEQScreen::new);
        
        // 设置方块渲染层为剪裁透明
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.EQ_SMITHING_TABLE, class_1921.method_23581());
        
        // 注册末影EQ工作台渲染层为剪裁透明
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ENDER_EQ_TABLE, class_1921.method_23581());

        EQ.LOGGER.info("EQ Client initialized!");
    }
}
