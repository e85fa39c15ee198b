// Stand-in for Minecraft's Registry: entries by id, and ids by entry.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> {
    /** get; null when absent */
    T method_10223(class_2960 id);

    /** getId */
    class_2960 method_10221(T entry);

    /** getIds */
    Set<class_2960> method_10235();

    void add(class_2960 id, T entry);

    /** register */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }
}
