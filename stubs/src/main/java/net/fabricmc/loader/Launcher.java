// Stand-in for Fabric Loader. As a Java agent (-javaagent:eq-stubs.jar) it finds every fabric.mod.json on the
// class path and hands their mixin configs to Mixin, which then transforms the game's classes as they load;
// load() creates the "main" entrypoints, then the "client" ones.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Launcher {
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static boolean agent;
    private static boolean loaded;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        agent = true;
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        // Every fabric.mod.json found is taken, with no check of its environment field, unlike
        // Fabric Loader, which skips mods not meant for the running side.
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                MODS.add(mod);
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        // One process is both client and server, so the client mixins apply too
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM would load the class untransformed: stop instead
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** Runs every mod's "main" entrypoints, then its "client" ones, once per process. */
    public static synchronized void load() {
        if (loaded) return;
        if (!agent) throw new IllegalStateException("The loader runs as a Java agent: start Java with -javaagent:<eq-stubs jar>");
        loaded = true;
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : MODS) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                // Each entrypoint must be a plain class name string; Fabric Loader also accepts
                // objects naming a language adapter.
                for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
                    Object instance;
                    try {
                        instance = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create entrypoint " + entrypoint, e);
                    }
                    // The instance's type picks the method, not the list it came from; Fabric
                    // Loader requires "main" entries to be ModInitializer and "client" ones
                    // ClientModInitializer.
                    if (instance instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
    }
}
