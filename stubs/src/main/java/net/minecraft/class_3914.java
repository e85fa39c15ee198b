// Stand-in for Minecraft's ScreenHandlerContext: runs code at a block's world and position (EMPTY runs nothing).
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_3914 {
    class_3914 field_17304 = function -> { };

    /** run */
    void method_17393(BiConsumer<class_1937, class_2338> function);

    /** create */
    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return function -> function.accept(world, pos);
    }
}
