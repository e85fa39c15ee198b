// Stand-in for Minecraft's DefaultedRegistry: a registry kept in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_7922<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /**
     * An unknown id gives null here; Minecraft's DefaultedRegistry returns its default entry
     * instead.
     */
    @Override public T method_10223(class_2960 id) { return byId.get(id); }
    @Override public class_2960 method_10221(T entry) { return ids.get(entry); }
    @Override public Set<class_2960> method_10235() { return byId.keySet(); }

    @Override
    public void add(class_2960 id, T entry) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, entry);
        ids.put(entry, id);
    }
}
