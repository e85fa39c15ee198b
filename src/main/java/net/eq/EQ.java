/*
 * Serves as the common entry point of the mod. onInitialize sets up blocks and screen handlers,
 * hooks both command classes into the command-registration event, registers the quality event
 * handler, and logs before and after. MOD_ID and LOGGER are shared with the other classes, and
 * ModBlocks builds its identifiers from MOD_ID.
 */
package net.eq;

import net.eq.block.ModBlocks;
import net.eq.command.EQCCommand;
import net.eq.command.EQGiveCommand;
import net.eq.event.QualityEventHandler;
import net.eq.screen.ModScreenHandlers;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EQ模组主类 - 装备品质模组
 * 
 * 添加装备品质系统到Minecraft，包括品质等级(Q)、等级(Lv)和特效词条
 * 
 * 使用方法:
 * - /eqc <玩家> <品质> 为玩家手上装备设置品质
 * - /eqc <玩家> <品质> <词条JSON> 设置品质并指定词条
 * - /eqc level <等级> 设置等级并随机获得对应数量特效
 */
public class EQ implements ModInitializer {
    public static final String MOD_ID = "eq";
    public static final Logger LOGGER = LoggerFactory.getLogger("EQ");

    @Override
    public void onInitialize() {
        LOGGER.info("============================================");
        LOGGER.info("  EQ - 装备品质模组 v1.0.0");
        LOGGER.info("  作者: 基于dev/示例 装备品质联动版重构");
        LOGGER.info("============================================");

        // 初始化方块
        ModBlocks.initialize();
        
        // 初始化Screen Handlers
        ModScreenHandlers.initialize();

        // 注册命令
        CommandRegistrationCallback.EVENT.register(EQCCommand::register);

        // 注册给予装备命令
        CommandRegistrationCallback.EVENT.register(EQGiveCommand::register);

        // 注册品质事件处理器
        QualityEventHandler.register();
        
        LOGGER.info("EQ 模组加载完成！使用 /eqc 命令赋予装备品质。");
    }
    
    /**
     * 获取资源标识符的辅助方法
     */
    public static class_2960 id(String path) {
        // For example, id("x") gives the identifier with namespace eq and path x.
        return new class_2960(MOD_ID, path);
    }
}
