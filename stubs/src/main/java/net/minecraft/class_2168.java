// Stand-in for Minecraft's ServerCommandSource: who runs a command, at what permission level, and where output goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final Consumer<class_2561> output;
    private final class_3222 player;
    private final MinecraftServer server;
    private final int level;

    public class_2168(Consumer<class_2561> output, class_3222 player, MinecraftServer server, int level) {
        this.output = output;
        this.player = player;
        this.server = server;
        this.level = level;
    }

    /** getPlayer; null when not run by a player */
    public class_3222 method_44023() { return player; }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    @Override
    public boolean method_9259(int level) { return this.level >= level; }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored; Minecraft also relays it to operators.
        output.accept(feedback.get());
    }

    /** sendError: the message in red */
    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
