// Stand-in for Minecraft's DisplayEntity and its TextDisplayEntity.
package net.minecraft;

import java.util.List;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** TextDisplayEntity: keeps its text and display settings, set and read as NBT. */
    public static class class_8123 extends class_8113 {
        private static final List<String> KEYS = List.of("text", "billboard", "text_opacity", "shadow", "see_through", "background_color", "transformation");
        private final class_2487 display = new class_2487();

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        /**
         * Writes back only the keys it has read before; Minecraft's display entities always write
         * all their display fields.
         */
        @Override
        protected void method_5652(class_2487 nbt) {
            for (String key : display.method_10541()) nbt.method_10566(key, display.method_10580(key).method_10707());
        }

        @Override
        protected void method_5749(class_2487 nbt) {
            for (String key : KEYS) {
                if (nbt.method_10545(key)) display.method_10566(key, nbt.method_10580(key).method_10707());
            }
        }
    }
}
