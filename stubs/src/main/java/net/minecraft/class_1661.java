// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), armor 36-39 (feet to head), off hand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    /** player */
    public final class_1657 field_7546;
    /** selectedSlot */
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    /** The slot that holds what is equipped in an equipment slot. */
    public int indexOf(class_1304 slot) {
        return switch (slot) {
            case MAINHAND -> field_7545;
            case OFFHAND -> 40;
            default -> 36 + slot.ordinal() - class_1304.FEET.ordinal();
        };
    }

    /** insertStack: fills stacks of the same item, then empty main slots; true when any of it went in */
    public boolean method_7394(class_1799 stack) {
        int count = stack.method_7947();
        for (int pass = 0; pass < 2; pass++) {
            // Slots are scanned from 0; the game first tries the selected and off-hand stacks.
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 there = stacks[i];
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(there, stack)) {
                    int n = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                    there.method_7939(there.method_7947() + n);
                    stack.method_7934(n);
                } else if (pass == 1 && there.method_7960()) {
                    stacks[i] = stack.method_7971(stack.method_7914());
                }
            }
        }
        return stack.method_7947() < count;
    }

    /** offerOrDrop: what does not fit is dropped */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    /** writeNbt */
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 entry = stacks[i].method_7953(new class_2487());
            // Slot is the raw index; the game uses 100-103 for armor and 150 for the off hand.
            entry.method_10567("Slot", (byte) i);
            list.add(entry);
        }
        return list;
    }

    /** readNbt */
    public void method_7397(class_2499 list) {
        Arrays.fill(stacks, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            stacks[entry.method_10571("Slot") & 255] = class_1799.method_7915(entry);
        }
    }
}
