// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    /** getStack */
    public class_1799 method_6983() { return stack; }

    /** resetPickupDelay: nobody picks items up here */
    public void method_6975() { }
}
