// Stand-in for Minecraft's ItemStack: an item, a count and NBT (damage, custom name, enchantments and the mod's data).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }

    /** getItem; null for the empty stack */
    public class_1792 method_7909() { return method_7960() ? null : item; }

    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }

    /** setCount */
    public void method_7939(int count) { this.count = count; }

    /** decrement */
    public void method_7934(int amount) { count -= amount; }

    /** getMaxCount */
    public int method_7914() { return method_7960() ? 64 : item.maxCount; }

    /** getMaxDamage */
    public int method_7936() { return method_7960() ? 0 : item.maxDamage; }

    /** getDamage */
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    /** setDamage */
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    /** isDamageable */
    public boolean method_7963() {
        return !method_7960() && item.maxDamage > 0 && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    /** damage: wears the item by amount; true when that breaks it */
    public boolean method_7970(int amount, class_5819 random, class_3222 player) {
        if (!method_7963()) return false;
        // The game lets Unbreaking cancel part of a positive amount and triggers the player's
        // advancement criteria; this stub ignores random and player and adds the whole amount.
        int damage = method_7919() + amount;
        method_7974(damage);
        return damage >= method_7936();
    }

    /** damage(amount, entity, callback): creative players' items never wear; an item that breaks is used up */
    public void damage(int amount, class_1309 entity) {
        if (entity.method_37908().field_9236 || entity instanceof class_1657 p && p.method_7337() || !method_7963()) return;
        // The game's version also takes a break callback, run before the stack shrinks, and counts
        // a broken-item stat for players; neither happens here.
        if (method_7970(amount, entity.method_37908().field_9229, entity instanceof class_3222 sp ? sp : null)) {
            method_7934(1);
            method_7974(0);
        }
    }

    /** getNbt */
    public class_2487 method_7969() { return nbt; }

    /** getOrCreateNbt */
    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    /** setNbt */
    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10707();
        return copy;
    }

    /** split: takes up to amount off this stack */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 taken = method_7972();
        if (n > 0) taken.method_7939(n);
        count -= n;
        return n > 0 ? taken : field_8037;
    }

    /** canCombine: same item and same NBT */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && Objects.equals(a.nbt, b.nbt);
    }

    /** getName: the custom name, else the item's */
    public class_2561 method_7964() {
        class_2487 display = nbt == null ? null : nbt.method_10562("display");
        // The game stores the custom name as JSON text and parses it here; this stub stores a
        // plain string, so a custom name loses its styling.
        if (display != null && display.method_10545("Name")) return class_2561.method_43470(display.method_10558("Name"));
        return method_7960() ? class_2561.method_43470("Air") : item.method_7848();
    }

    /** setCustomName; null removes it */
    public void method_7977(class_2561 name) {
        class_2487 display = method_7948().method_10562("display");
        if (name == null) display.method_10551("Name");
        else display.method_10582("Name", name.getString());
        nbt.method_10566("display", display);
    }

    /** getTooltip: the name, then the enchantments */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(class_2561.method_43473().method_10852(method_7964()));
        // Levels show as Arabic numbers here, unlike the game's Roman numerals.
        class_1890.method_8222(this).forEach((enchantment, level) -> tooltip.add(
                class_2561.method_43470(class_1792.nameOf(class_7923.ENCHANTMENT.method_10221(enchantment)) + " " + level)
                        .method_27692(class_124.field_1080)));
        return tooltip;
    }

    /** writeNbt */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(item));
        out.method_10567("Count", (byte) count);
        if (nbt != null) out.method_10566("tag", nbt.method_10707());
        return out;
    }

    /** fromNbt */
    public static class_1799 method_7915(class_2487 in) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(in.method_10558("id")));
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, in.method_10571("Count"));
        if (in.method_10545("tag")) stack.nbt = in.method_10562("tag").method_10707();
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + (method_7960() ? "air" : item);
    }
}
