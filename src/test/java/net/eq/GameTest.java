package net.eq;

import java.util.ArrayList;
import java.util.List;

import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_408;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

/** A stand-in server with the mod loaded as the example loads it, and the operator Steve online with his client. */
public abstract class GameTest {
    protected MinecraftServer server;
    protected class_3218 world;
    protected class_3222 steve;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        world = server.method_30002();
        // Steve is an operator so that /eqc and /give are permitted.
        server.method_3760().addToOperators("Steve");
        steve = server.join(new class_3222(server, world, "Steve"));
    }

    /** Typed into the chat screen, as a player does. */
    protected void type(String line) {
        // Commands go through the chat screen just as a player types them, not straight to the
        // dispatcher.
        class_408 chat = new class_408("");
        steve.field_13987.client.method_1507(chat);
        chat.method_44056(line, true);
    }

    protected List<String> messages() {
        return steve.messages.stream().map(class_2561::getString).toList();
    }

    protected String lastMessage() {
        List<String> messages = messages();
        // This throws if no message has been sent yet.
        return messages.get(messages.size() - 1);
    }

    /** Gives the stack a quality and these affixes (id, value, id, value, ...). */
    protected static class_1799 withAffixes(class_1799 stack, QualityLevel quality, String... idsAndValues) {
        QualityData.setQuality(stack, quality);
        List<QualityEntry> entries = new ArrayList<>();
        // Arguments pair as id then value; an odd count throws on the missing value.
        for (int i = 0; i < idsAndValues.length; i += 2) entries.add(new QualityEntry(idsAndValues[i], idsAndValues[i + 1]));
        QualityData.setEntries(stack, entries);
        return stack;
    }

    protected class_1799 hold(class_1792 item) {
        class_1799 stack = new class_1799(item);
        steve.method_5673(class_1304.MAINHAND, stack);
        return stack;
    }

    /** A zombie next to Steve with the given health. */
    protected class_1309 zombie(float health) {
        class_1309 zombie = new class_1309(class_1299.ZOMBIE, world);
        // Every zombie spawns at this spot, so a second zombie stands beside the first target.
        zombie.method_5814(1, 0, 0);
        // Max health is raised before health is set, because health is capped at the max.
        zombie.method_5996(net.minecraft.class_5134.field_23716).method_6192(health);
        zombie.method_6033(health);
        world.method_8649(zombie);
        return zombie;
    }
}
