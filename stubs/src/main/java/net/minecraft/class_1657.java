// Stand-in for Minecraft's PlayerEntity: inventory, experience, creative mode, attacking, dropping items.
package net.minecraft;

import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final String name;
    /** totalExperience */
    public int field_7495;
    public boolean creative;

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    @Override
    public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(inventory.indexOf(slot)); }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(inventory.indexOf(slot), stack); }

    /** addExperience */
    public void method_7255(int experience) {
        // Only the total changes, while Minecraft's addExperience also raises level and progress.
        field_7495 = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) field_7495 + experience));
    }

    /** isCreative */
    public boolean method_7337() { return creative; }

    /** sendMessage: players other than server players receive nothing */
    public void method_7353(class_2561 message, boolean overlay) { }

    /** openHandledScreen */
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /** dropItem: the stack as an item entity in the world */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, method_23317(), method_23318() + 1.5, method_23321(), stack);
        world.method_8649(item);
        return item;
    }

    /** attack: the target takes this player's attack damage; the held item wears by 1 */
    public void method_7324(class_1297 target) {
        // Deals flat attack damage with no cooldown, critical hits, knockback or sweep, unlike
        // Minecraft's attack.
        if (target.method_5643(method_48923().method_48802(this), (float) method_26825(class_5134.field_23721))
                && target instanceof class_1309) {
            method_6047().damage(1, this);
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the inventory and total experience are added here, while Minecraft's player saves
        // many more fields.
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("XpTotal", field_7495);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        field_7495 = nbt.method_10550("XpTotal");
    }
}
