// Stand-in for Minecraft's EnchantmentHelper: enchantments kept in the stack's "Enchantments" NBT list, as the game does.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    /** getLevel */
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return method_8222(stack).getOrDefault(enchantment, 0);
    }

    /** get */
    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        Map<class_1887, Integer> result = new LinkedHashMap<>();
        if (stack.method_7969() == null) return result;
        class_2499 list = stack.method_7969().method_10554("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_1887 enchantment = class_7923.ENCHANTMENT.method_10223(new class_2960(entry.method_10558("id")));
            if (enchantment != null) result.put(enchantment, entry.method_10550("lvl"));
        }
        return result;
    }

    /** set */
    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        enchantments.forEach((enchantment, level) -> {
            class_2487 entry = new class_2487();
            entry.method_10582("id", String.valueOf(class_7923.ENCHANTMENT.method_10221(enchantment)));
            entry.method_10569("lvl", level);
            list.add(entry);
        });
        // Given an empty map, the game removes the Enchantments key; this stub stores an empty
        // list, so canCombine sees NBT the game would not have.
        stack.method_7948().method_10566("Enchantments", list);
    }
}
