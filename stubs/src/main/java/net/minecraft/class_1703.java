// Stand-in for Minecraft's ScreenHandler: slots, properties, the cursor stack, clicks, and syncing to the client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_1703 {
    /** slots */
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    /** syncId */
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private Consumer<class_1703> syncHandler = handler -> { };

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType */
    public class_3917<?> method_17358() { return type; }

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    /** addProperties */
    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    /** getCursorStack */
    public class_1799 method_34255() { return cursorStack; }

    /** updateSyncHandler: who receives this handler's contents */
    public void method_34248(Consumer<class_1703> handler) { syncHandler = handler; }

    /** sendContentUpdates */
    public void method_7623() { syncHandler.accept(this); }

    /** updateToClient */
    public void method_37420() { syncHandler.accept(this); }

    /** Takes the slots, properties and cursor another handler sent, as the client does. */
    public void copyFrom(class_1703 from) {
        for (int i = 0; i < field_7761.size(); i++) field_7761.get(i).method_48931(from.field_7761.get(i).method_7677().method_7972());
        for (int i = 0; i < properties.size(); i++) {
            for (int j = 0; j < properties.get(i).method_17389(); j++) properties.get(i).method_17391(j, from.properties.get(i).method_17390(j));
        }
        cursorStack = from.cursorStack.method_7972();
    }

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** onButtonClick */
    public boolean method_7604(class_1657 player, int id) { return false; }

    /** onClosed: the cursor stack goes back to the player */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) player.method_31548().method_7398(cursorStack);
        cursorStack = class_1799.field_8037;
    }

    /** dropInventory: gives the player everything in the inventory */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) player.method_31548().method_7398(inventory.method_5441(i));
    }

    /** insertItem: into slots [start, end), first onto the same item, then into empty slots that accept it */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 there = slot.method_7677();
                int room = slot.method_7676(stack) - there.method_7947();
                if (room <= 0) continue;
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(there, stack)) {
                    int n = Math.min(room, stack.method_7947());
                    there.method_7939(there.method_7947() + n);
                    stack.method_7934(n);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && there.method_7960() && slot.method_7680(stack)) {
                    // Empty slots keep being filled; the game stops after the first one.
                    slot.method_7673(stack.method_7971(room));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** onSlotClick: PICKUP takes a slot's stack onto the cursor or puts the cursor's into it; QUICK_MOVE is a shift-click */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.QUICK_MOVE) {
            method_7601(player, slotIndex);
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        // The button is ignored; the game's right click takes or places half or one.
        if (cursorStack.method_7960()) {
            if (slot.method_7681() && slot.method_7674(player)) {
                cursorStack = slot.method_7671(slot.method_7677().method_7947());
                slot.method_7667(player, cursorStack);
            }
        } else if (slot.method_7680(cursorStack)) {
            // A different stack in the slot stays put; the game swaps it with the cursor.
            method_7616(cursorStack, slotIndex, slotIndex + 1, false);
        }
    }
}
