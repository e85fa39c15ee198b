// Stand-in for Minecraft's ServerPlayerEntity: receives messages, opens screens (on its client), breaks blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    /** networkHandler */
    public class_3244 field_13987;
    /** currentScreenHandler; null when no screen is open */
    public class_1703 field_7512;
    /** Every message this player was sent, in order. */
    public final List<class_2561> messages = new ArrayList<>();
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    /** sendMessage */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** getCommandSource: operators get level 4 */
    public class_2168 method_5671() {
        return new class_2168(m -> method_7353(m, false), this, server, server.method_3760().isOperator(this) ? 4 : 0);
    }

    /** openHandledScreen: the handler opens here and its screen on the client */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_310 client = field_13987.client;
        if (client != null) {
            client.openScreen(handler.method_17358(), handler.field_7763, factory.method_5476());
            handler.method_34248(client::syncScreenHandler);
        }
        handler.method_7623();
        return OptionalInt.of(handler.field_7763);
    }

    /** closeHandledScreen: the server closes the screen, on the client too */
    public void method_7346() {
        if (field_13987.client != null) field_13987.client.field_1755 = null;
        method_14247();
    }

    /** onHandledScreenClosed */
    public void method_14247() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }

    /** tick: an open screen is kept in sync */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7512 != null) field_7512.method_7623();
    }

    /** The interaction manager's tryBreakBlock: the block goes, AFTER fires, then a mining tool wears by 1. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // No BEFORE event fires, so nothing can cancel the break as it can in the game, and a
        // creative player's tool wears too.
        if (!world.method_8650(pos, false)) return false;
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
        if (state.method_26204().method_36555() != 0 && method_6047().method_7909() instanceof class_1766) method_6047().damage(1, this);
        return true;
    }
}
