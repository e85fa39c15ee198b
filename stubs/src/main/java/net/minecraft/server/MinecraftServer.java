// Stand-in for Minecraft's MinecraftServer: one world, the player list, commands, ticking, players joining and leaving.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private final class_2170 commandManager;

    /** Loads the mods (once per process), then makes the world and the commands. */
    public MinecraftServer() {
        Launcher.load();
        overworld = new class_3218(this);
        commandManager = new class_2170(class_2170.class_5364.DEDICATED, new class_7157() { });
    }

    /** getOverworld, getWorld */
    public class_3218 method_30002() { return overworld; }
    /**
     * Only the overworld exists here; Minecraft's Nether and End keys give null.
     */
    public class_3218 method_3847(class_5321<class_1937> key) { return class_1937.field_25179.equals(key) ? overworld : null; }

    /** getPlayerManager, getCommandManager */
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }

    /** getCommandSource: the server console, which prints what it is sent */
    public class_2168 method_3739() {
        return new class_2168(text -> System.out.println(text.getString()), null, this, 4);
    }

    /** tick: the world ticks, then END_SERVER_TICK */
    public void tick() {
        // START_SERVER_TICK never fires here, unlike Fabric on Minecraft.
        overworld.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** A player logs in with a client connected: into the world and the player list, then JOIN. */
    public class_3222 join(class_3222 player) {
        class_3244 handler = new class_3244(this, player);
        handler.client = new class_310(handler);
        overworld.method_8649(player);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
        return player;
    }

    /** A player logs out: his screen closes and he leaves; returns his data as saved. */
    public class_2487 leave(class_3222 player) {
        player.method_7346();
        playerManager.method_14571().remove(player);
        ((class_1297) player).method_31472();
        return player.method_5647(new class_2487());
    }
}
