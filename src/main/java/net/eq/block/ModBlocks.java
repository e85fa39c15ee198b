/*
 * Creates the two mod blocks in static field initializers and registers each one, together with
 * its item, through registerBlock as the class loads; initialize then adds both block items to an
 * item group. The two blocks differ in class, map colour, hardness values and sound, and only the
 * smithing table sets nonOpaque.
 */
package net.eq.block;

import net.eq.EQ;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * EQ模组方块管理类。
 *
 * 注册和管理所有EQ模组的方块：
 * - EQ锻造台 (eq_smithing_table)：用于进行EQ相关的锻造/修改操作
 * - 末影EQ工作台 (ender_eq_table)：高级EQ工作台
 */
public class ModBlocks {

    // EQ锻造台 - 非完整方块，需工具挖掘
    public static final class_2248 EQ_SMITHING_TABLE = registerBlock("eq_smithing_table",
            new EQCraftingTableBlock(FabricBlockSettings.create()
                    .mapColor(class_3620.field_16005)
                    .requiresTool()
                    .strength(2.5f)
                    .sounds(class_2498.field_11547)
                    .nonOpaque()));
                    
    // 末影EQ工作台 - 更高硬度与爆炸抗性
    public static final class_2248 ENDER_EQ_TABLE = registerBlock("ender_eq_table",
            new EnderEQTableBlock(FabricBlockSettings.create()
                    .mapColor(class_3620.field_16009)
                    .requiresTool()
                    .strength(5.0f, 1200.0f)
                    .sounds(class_2498.field_11544)
                    ));

    /**
     * 注册一个方块及其对应的物品。
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        // The block and a class_1747 wrapping it are registered under the same identifier in two
        // registries, so for eq_smithing_table both end up as eq:eq_smithing_table.
        class_2378.method_10230(class_7923.field_41175, new class_2960(EQ.MOD_ID, name), block);
        class_2378.method_10230(class_7923.field_41178, new class_2960(EQ.MOD_ID, name),
                new class_1747(block, new FabricItemSettings()));
        // Returning the same block lets each field initializer register and assign in one
        // expression.
        return block;
    }

    public static void initialize() {
        // 将方块物品添加到物品组
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> {
            content.method_45421(EQ_SMITHING_TABLE.method_8389());
            content.method_45421(ENDER_EQ_TABLE.method_8389());
        });

        EQ.LOGGER.info("EQ Blocks registered!");
    }
}
