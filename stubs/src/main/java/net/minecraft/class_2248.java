// Stand-in for Minecraft's Block: its item, its default state and its name.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** getName: the English name made from the block's id */
    public class_5250 method_9518() {
        // Literal English here; Minecraft gives translatable text.
        return class_2561.method_43470(class_1792.nameOf(class_7923.field_41175.method_10221(this)));
    }
}
