// Stand-in for Minecraft's ServerWorld: finds entities by UUID, fires ENTITY_LOAD on spawning, ticks; particles do nothing.
package net.minecraft;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer method_8503() { return server; }

    /** getEntity */
    public class_1297 method_14190(UUID uuid) { return entities.get(uuid); }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** spawnParticles */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Sends nothing and returns 0; Minecraft's sends the particles to nearby players and
        // returns how many it reached.
        return 0;
    }

    /** tick: time passes, every entity ticks */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        getEntities().forEach(class_1297::method_5773);
    }
}
