// Stand-in for Minecraft's ServerPlayNetworkHandler: what a player's client sends arrives here.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_5629 {
    private final MinecraftServer server;
    public final class_3222 player;
    /** The player's client (the other end of the connection); null when none is connected. */
    public class_310 client;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
        player.field_13987 = this;
    }

    @Override
    public class_3222 method_32311() { return player; }

    /** A chat command (without the /). */
    public void onCommandExecution(String command) {
        server.method_3734().method_44252(player.method_5671(), command);
    }

    /** A chat message, broadcast as "<name> message". */
    public void onChatMessage(String message) {
        server.method_3760().method_43514(class_2561.method_43470("<" + player.method_5477().getString() + "> " + message), false);
    }

    /** Attacking an entity: AttackEntityCallback first; on PASS the player attacks. */
    public void onAttack(class_1297 target) {
        if (AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, null) == class_1269.field_5811) {
            player.method_7324(target);
        }
    }

    public void onButtonClick(int syncId, int buttonId) {
        class_1703 handler = player.field_7512;
        if (handler != null && handler.field_7763 == syncId && handler.method_7597(player) && handler.method_7604(player, buttonId)) {
            handler.method_7623();
        }
    }

    public void onClickSlot(int syncId, int slot, int button, class_1713 action) {
        class_1703 handler = player.field_7512;
        // No canUse or slot-index check here, unlike the game, which ignores a click on an invalid
        // slot or an unusable handler.
        if (handler != null && handler.field_7763 == syncId) {
            handler.method_7593(slot, button, action, player);
            handler.method_7623();
        }
    }

    public void onCloseHandledScreen(int syncId) {
        if (player.field_7512 != null && player.field_7512.field_7763 == syncId) player.method_14247();
    }
}
