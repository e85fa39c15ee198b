// Stand-in for Minecraft's MinecraftClient: the player's client, its screen, and its copy of the inventory.
package net.minecraft;

public class class_310 {
    /** The connection to the server (the player's network handler there). */
    public final class_3244 connection;
    /** interactionManager */
    public final class_636 field_1761 = new class_636(this);
    /** currentScreen */
    public class_437 field_1755;
    /** The inventory as this client knows it (filled in by the server's screen syncs). */
    public final class_1661 inventory;
    public final class_327 textRenderer = new class_327();

    public class_310(class_3244 connection) {
        this.connection = connection;
        this.inventory = new class_1661(connection.player);
    }

    /** setScreen: a new screen is initialised at the GUI size 480x270 */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 480, 270);
    }

    /** The server opened a screen handler: open its screen here. */
    public void openScreen(class_3917<?> type, int syncId, class_2561 title) {
        class_3929.method_17541(type, this, syncId, title);
    }

    /** The server sent a handler's contents: copy them into the open screen's handler. */
    public void syncScreenHandler(class_1703 server) {
        if (field_1755 instanceof class_465<?> screen && screen.field_2797.field_7763 == server.field_7763) {
            screen.field_2797.copyFrom(server);
        }
    }
}
