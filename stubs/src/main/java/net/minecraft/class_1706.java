// Stand-in for Minecraft's AnvilScreenHandler: the output is the first input renamed to the new item name.
package net.minecraft;

public class class_1706 extends class_4861 {
    private String newItemName;

    public class_1706(int syncId, class_1661 playerInventory) {
        super(null, syncId, playerInventory);
    }

    /** setNewItemName */
    public boolean method_7625(String newItemName) {
        this.newItemName = newItemName;
        method_24928();
        return true;
    }

    @Override
    public void method_24928() {
        // No level cost is charged, unlike the game.
        class_1799 result = input.method_5438(0).method_7972();
        if (!result.method_7960()) result.method_7977(newItemName == null || newItemName.isBlank() ? null : class_2561.method_43470(newItemName));
        output.method_5447(0, result);
    }
}
