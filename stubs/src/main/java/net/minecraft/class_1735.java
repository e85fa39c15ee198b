// Stand-in for Minecraft's Slot: one inventory slot shown in a screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    /** x, y */
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getIndex: the slot in its inventory */
    public int method_34266() { return index; }

    /** canInsert */
    public boolean method_7680(class_1799 stack) { return true; }

    /** canTakeItems */
    public boolean method_7674(class_1657 player) { return true; }

    /** getMaxItemCount, and for a stack */
    public int method_7675() { return field_7871.method_5444(); }
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }

    /** onTakeItem */
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }

    /** getStack, hasStack, isEnabled */
    public class_1799 method_7677() { return field_7871.method_5438(index); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public boolean method_7682() { return true; }

    /** markDirty */
    public void method_7668() { field_7871.method_5431(); }

    /** setStackNoCallbacks, setStack */
    public void method_48931(class_1799 stack) { field_7871.method_5447(index, stack); }
    public void method_7673(class_1799 stack) {
        method_48931(stack);
        method_7668();
    }

    /** takeStack */
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); }
}
