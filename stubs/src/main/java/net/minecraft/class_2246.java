// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the example use, with the game's hardness.
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = register("air", 0f);
    public static final class_2248 STONE = register("stone", 1.5f);
    public static final class_2248 field_10171 = register("glowstone", 0.3f);
    public static final class_2248 field_10213 = register("nether_quartz_ore", 3.0f);

    private static class_2248 register(String id, float hardness) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id),
                new class_2248(class_4970.class_2251.method_9637().method_9629(hardness, hardness)));
    }
}
