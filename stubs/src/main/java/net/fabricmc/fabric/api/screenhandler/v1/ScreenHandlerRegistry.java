// Stand-in for Fabric API's ScreenHandlerRegistry: a screen handler type whose client handler comes from a factory.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2960;
import net.minecraft.class_3917;

public class ScreenHandlerRegistry {
    public static <T extends class_1703> class_3917<T> registerSimple(class_2960 id, SimpleClientHandlerFactory<T> factory) {
        // Fabric registers under id; this ignores it.
        return new class_3917<>(factory::create);
    }

    public interface SimpleClientHandlerFactory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
