// Stand-in for Minecraft's NbtList: a list of NBT values of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override public class_2520 get(int i) { return values.get(i); }
    @Override public class_2520 set(int i, class_2520 e) { return values.set(i, e); }
    /**
     * Elements of any type are accepted, unlike the game, which rejects a type other than the
     * list's.
     */
    @Override public void add(int i, class_2520 e) { values.add(i, e); }
    @Override public class_2520 remove(int i) { return values.remove(i); }
    @Override public int size() { return values.size(); }

    /** getHeldType: the type of the elements, 0 when empty */
    public byte method_10601() {
        return values.isEmpty() ? 0 : values.get(0).method_10711();
    }

    /** getString */
    public String method_10608(int i) {
        return i < size() && get(i) instanceof class_2519 s ? s.value() : "";
    }

    /** getCompound */
    public class_2487 method_10602(int i) {
        return i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
    }

    /** getFloat */
    public float method_10604(int i) {
        // Reads any number, where the game gives 0 for elements that are not floats.
        return i < size() && get(i) instanceof class_2514 n ? n.method_10700() : 0f;
    }

    @Override public byte method_10711() { return 9; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : values) copy.add(e.method_10707());
        return copy;
    }
}
