// Stand-in for Minecraft's NbtCompound: named NBT values; missing keys read as 0, "" or a new empty value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here; the game's compound is backed by a hash map, so getKeys and
     * printing come out in no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** getKeys */
    public Set<String> method_10541() { return entries.keySet(); }

    /** contains */
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** contains with type; 99 is any number */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e instanceof class_2514);
    }

    /** get */
    public class_2520 method_10580(String key) { return entries.get(key); }

    /** put */
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }

    /** remove */
    public void method_10551(String key) { entries.remove(key); }

    /** isEmpty */
    public boolean method_33133() { return entries.isEmpty(); }

    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }

    /** putByte */
    public void method_10567(String key, byte value) { entries.put(key, new class_2481(value)); }

    /** putBoolean */
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }

    /** putFloat */
    public void method_10548(String key, float value) { entries.put(key, class_2494.method_23244(value)); }

    /** putString */
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }

    /** getInt */
    public int method_10550(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10701() : 0;
    }

    /** getByte */
    public byte method_10571(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10698() : 0;
    }

    /** getFloat */
    public float method_10583(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10700() : 0f;
    }

    /** getBoolean */
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    /** getString */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value() : "";
    }

    /** getCompound */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList: the stored list when it holds that type (or is empty), else a new empty list */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) return list;
        return new class_2499();
    }

    @Override public byte method_10711() { return 10; }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && entries.equals(c.entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    /**
     * The game prints SNBT with colons between keys and values; this stub prints the map's own
     * form with equals signs.
     */
    @Override public String toString() { return entries.toString(); }
}
