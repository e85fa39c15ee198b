// Stand-in for Minecraft's Item: stack size, durability, attack damage it adds, and its name.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1792 implements class_1935 {
    final int maxCount;
    final int maxDamage;
    /** Attack damage the item adds to its holder's GENERIC_ATTACK_DAMAGE. */
    protected float attackDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getName: the English name made from the item's id */
    public class_5250 method_7848() {
        // A literal English name here; Minecraft gives a translatable text from the translation
        // key.
        return class_2561.method_43470(nameOf(class_7923.field_41178.method_10221(this)));
    }

    static String nameOf(class_2960 id) {
        if (id == null) return "?";
        return Arrays.stream(id.path().split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Item.Settings */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** maxDamage */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
