// Stand-in for Fabric API's FabricBlockSettings: only strength changes anything here.
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    public static FabricBlockSettings create() { return new FabricBlockSettings(); }

    public FabricBlockSettings strength(float strength) { return strength(strength, strength); }

    public FabricBlockSettings strength(float hardness, float resistance) {
        method_9629(hardness, resistance);
        return this;
    }

    /**
     * These ignore their setting and only return this, unlike Fabric's, which apply it.
     */
    public FabricBlockSettings mapColor(class_3620 color) { return this; }
    public FabricBlockSettings requiresTool() { return this; }
    public FabricBlockSettings sounds(class_2498 group) { return this; }
    public FabricBlockSettings nonOpaque() { return this; }
}
