// Stand-in for Minecraft's Inventory.
package net.minecraft;

/**
 * Gives removeStack, markDirty and canPlayerUse default bodies, which Minecraft's Inventory leaves
 * abstract.
 */
public interface class_1263 {
    /** size */
    int method_5439();

    /** getStack */
    class_1799 method_5438(int slot);

    /** setStack */
    void method_5447(int slot, class_1799 stack);

    /** removeStack(slot, amount) */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 taken = method_5438(slot).method_7971(amount);
        if (method_5438(slot).method_7960()) method_5447(slot, class_1799.field_8037);
        return taken;
    }

    /** removeStack(slot) */
    default class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /** getMaxCountPerStack */
    default int method_5444() { return 64; }

    /** markDirty */
    default void method_5431() { }

    /** canPlayerUse */
    default boolean method_5443(class_1657 player) { return true; }
}
