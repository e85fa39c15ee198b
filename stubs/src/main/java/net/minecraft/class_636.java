// Stand-in for Minecraft's ClientPlayerInteractionManager: sends clicks to the server.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    /** clickButton */
    public void method_2900(int syncId, int buttonId) {
        client.connection.onButtonClick(syncId, buttonId);
    }

    /** clickSlot */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        // Unlike Minecraft, the click is not applied client-side first.
        client.connection.onClickSlot(syncId, slotId, button, action);
    }
}
