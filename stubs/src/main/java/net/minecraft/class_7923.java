// Stand-in for Minecraft's Registries; loading it registers the vanilla blocks, items and enchantments first.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
    public static final class_7922<class_1887> ENCHANTMENT = new class_7922<>();

    static {
        class_2246.field_10171.getClass();
        class_1802.field_8601.getClass();
        class_1893.field_9099.getClass();
    }
}
