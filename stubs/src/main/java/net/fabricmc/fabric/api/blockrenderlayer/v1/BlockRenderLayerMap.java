// Stand-in for Fabric API's BlockRenderLayerMap (render layers do nothing here).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = (block, layer) -> { };

    void putBlock(class_2248 block, class_1921 layer);
}
