// Stand-in for Minecraft's ForgingScreenHandler: two inputs and an output.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1277 input = new class_1277(2);
    protected final class_1277 output = new class_1277(1);

    protected class_4861(class_3917<?> type, int syncId, class_1661 playerInventory) {
        super(type, syncId);
        method_7621(new class_1735(input, 0, 27, 47));
        method_7621(new class_1735(input, 1, 76, 47));
        method_7621(new class_1735(output, 0, 134, 47));
    }

    /** updateResult */
    public abstract void method_24928();

    /**
     * Quick move always returns empty here; Minecraft's moves the clicked stack.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }

    @Override
    public boolean method_7597(class_1657 player) { return true; }
}
