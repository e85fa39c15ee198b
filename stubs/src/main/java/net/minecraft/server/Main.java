// Stand-in for Minecraft's dedicated server main: the example console. It loads the mods, puts the operator Steve
// (with a client) in a world, then plays what is typed on standard input as Steve would, printing what he is sent.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.*;

public class Main {
    private static final String USAGE = "lines: /<command> | say <text> | tab <partial command> | select <0-8> | equip <head|chest|legs|feet|offhand> | inv"
            + " | tooltip | xp <points> | attack | hurt <amount> [fire] | shield | break <block id> | use <eq_smithing_table|ender_eq_table>"
            + " | put <slot> | take <slot> | shift <slot> | press <button> | close | screen <file.png> | tick <n> | rename <name> | title <text> | relog | stop";
    private static final MinecraftServer server = new MinecraftServer();
    private static final class_3218 world = server.method_30002();
    private static class_3222 steve;
    private static int seen;
    private static class_1309 zombie;

    /**
     * Reads console lines from standard input and plays them as Steve, whereas Minecraft's server
     * main parses launch options, loads the server settings and starts a dedicated server.
     */
    public static void main(String[] args) throws Exception {
        server.method_3760().addToOperators("Steve");
        steve = server.join(new class_3222(server, world, "Steve"));
        System.out.println("Steve joined. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                run(line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            for (; seen < steve.messages.size(); seen++) System.out.println(legacy(steve.messages.get(seen)));
        }
    }

    private static void run(String line) throws Exception {
        String command = line.split(" ")[0];
        String arg = line.substring(command.length()).trim();
        class_310 client = steve.field_13987.client;
        Set<class_1297> before = new HashSet<>(world.getEntities());
        switch (command) {
            case "say" -> chat(arg);
            case "tab" -> System.out.println(String.join("  ", server.method_3734().method_9235()
                    .getCompletionSuggestions(line.substring(command.length()).replaceFirst("^ /?", ""), steve.method_5671()).join().getList()));
            case "select" -> {
                steve.method_31548().field_7545 = Integer.parseInt(arg);
                System.out.println("holding " + steve.method_6047());
            }
            case "equip" -> {
                class_1304 slot = arg.equals("offhand") ? class_1304.OFFHAND : class_1304.valueOf(arg.toUpperCase(Locale.ROOT));
                class_1799 held = steve.method_6047();
                steve.method_5673(class_1304.MAINHAND, steve.method_6118(slot));
                steve.method_5673(slot, held);
                System.out.println(arg + ": " + held);
            }
            case "inv" -> {
                for (int i = 0; i < steve.method_31548().method_5439(); i++) {
                    class_1799 stack = steve.method_31548().method_5438(i);
                    if (!stack.method_7960()) System.out.println(i + ": " + stack + " " + legacy(stack.method_7964()) + " " + stack.method_7969());
                }
            }
            case "tooltip" -> steve.method_6047().method_7950(steve, class_1836.BASIC).forEach(t -> System.out.println(legacy(t)));
            case "xp" -> {
                steve.method_7255(Integer.parseInt(arg));
                System.out.println("experience: " + steve.field_7495);
            }
            case "attack" -> {
                if (zombie == null || !zombie.method_5805()) {
                    zombie = new class_1309(class_1299.ZOMBIE, world);
                    zombie.method_5814(steve.method_23317() + 1.5, steve.method_23318(), steve.method_23321());
                    world.method_8649(zombie);
                }
                float health = zombie.method_6032();
                steve.field_13987.onAttack(zombie);
                System.out.println("zombie health " + health + " -> " + living(zombie) + "; Steve health " + living(steve));
            }
            case "hurt" -> {
                class_1309 attacker = new class_1309(class_1299.ZOMBIE, world);
                attacker.method_5814(steve.method_23317() + 1.5, steve.method_23318(), steve.method_23321());
                class_1282 source = arg.endsWith("fire") ? world.method_48963().onFire() : world.method_48963().method_48812(attacker);
                steve.method_5643(source, Float.parseFloat(arg.split(" ")[0]));
                System.out.println("Steve health " + living(steve) + "; attacker health " + living(attacker));
            }
            case "shield" -> {
                if (steve.method_6039()) steve.method_6021();
                else steve.method_6019(class_1268.field_5810);
                System.out.println(steve.method_6039() ? "shield raised" : "shield lowered (off hand: " + steve.method_6079() + ")");
            }
            case "break" -> {
                class_2338 pos = new class_2338(0, 64, 2);
                world.method_8501(pos, class_7923.field_41175.method_10223(new class_2960(arg)).method_9564());
                int xp = steve.field_7495;
                steve.breakBlock(pos);
                System.out.println("experience +" + (steve.field_7495 - xp) + "; tool " + steve.method_6047() + " damage " + steve.method_6047().method_7919());
            }
            case "use" -> {
                class_2338 pos = new class_2338(0, 64, -2);
                class_2248 block = class_7923.field_41175.method_10223(new class_2960("eq", arg));
                world.method_8501(pos, block.method_9564());
                block.method_9534(block.method_9564(), world, pos, steve, class_1268.field_5808, null);
                System.out.println("screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
            }
            case "put", "take", "shift" -> {
                class_465<?> screen = (class_465<?>) client.field_1755;
                class_1703 handler = screen.field_2797;
                int slot = Integer.parseInt(arg);
                if (command.equals("shift")) {
                    client.field_1761.method_2906(handler.field_7763, slot, 0, class_1713.QUICK_MOVE, steve);
                } else {
                    int hand = playerSlot(handler, client, true);
                    click(client, handler, command.equals("put") ? hand : slot);
                    int free = handler.field_7761.get(hand).method_7681() ? playerSlot(handler, client, false) : hand;
                    click(client, handler, command.equals("put") ? slot : free);
                    if (!handler.method_34255().method_7960()) click(client, handler, hand);
                }
                for (class_1735 s : handler.field_7761) {
                    if (s.field_7871 != client.inventory && s.method_7681()) System.out.println("slot " + handler.field_7761.indexOf(s) + ": " + s.method_7677());
                }
            }
            case "press" -> {
                for (class_364 child : client.field_1755.method_25396()) {
                    if (child instanceof class_4185 button && button.method_25369().getString().equals(arg)) button.method_25306();
                }
            }
            case "close" -> client.field_1755.method_25419();
            case "screen" -> {
                class_332 context = new class_332(client.field_1755.width, client.field_1755.height);
                client.field_1755.method_25394(context, 0, 0, 0);
                ImageIO.write(context.image, "png", new File(arg));
                System.out.println("saved " + arg);
            }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(arg); i++) server.tick();
                System.out.println("time " + world.method_8510() + "; Steve health " + living(steve));
            }
            case "rename" -> {
                class_1706 anvil = new class_1706(0, steve.method_31548());
                anvil.field_7761.get(0).method_7673(steve.method_6047());
                anvil.method_7625(arg);
                steve.method_5673(class_1304.MAINHAND, anvil.field_7761.get(2).method_7677());
                System.out.println("renamed: " + legacy(steve.method_6047().method_7964()));
            }
            case "title" -> System.out.println("title: " + legacy(new class_5904(class_2561.method_43470(arg)).getTitle()));
            case "relog" -> {
                class_2487 saved = server.leave(steve);
                steve = new class_3222(server, world, "Steve");
                steve.method_5651(saved);
                server.join(steve);
                seen = 0;
                System.out.println("Steve logged out and in again");
            }
            default -> {
                if (line.startsWith("/")) chat(line);
                else System.out.println(USAGE);
            }
        }
        for (class_1297 e : world.getEntities()) {
            if (before.contains(e) || e == zombie || e instanceof class_3222) continue;
            if (e instanceof class_1542 item) System.out.println("dropped " + item.method_6983());
            else System.out.println("spawned " + legacy(e.method_5477()) + " " + e.method_5647(new class_2487()));
        }
    }

    /** Typed into the chat screen and sent. */
    private static void chat(String text) {
        class_310 client = steve.field_13987.client;
        class_437 screen = client.field_1755;
        class_408 chat = new class_408("");
        client.method_1507(chat);
        chat.method_44056(text, true);
        client.field_1755 = screen;
    }

    private static void click(class_310 client, class_1703 handler, int slot) {
        client.field_1761.method_2906(handler.field_7763, slot, 0, class_1713.PICKUP, steve);
    }

    /** The handler's slot for the held hotbar slot, or its first empty inventory slot. */
    private static int playerSlot(class_1703 handler, class_310 client, boolean held) {
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 s = handler.field_7761.get(i);
            if (s.field_7871 == client.inventory && (held ? s.method_34266() == steve.method_31548().field_7545 : !s.method_7681())) return i;
        }
        throw new IllegalStateException("no such slot");
    }

    private static String living(class_1309 e) {
        return e.method_6032() + "/" + e.method_6063()
                + (e.method_5809() ? " burning" : "") + (e.method_6026().isEmpty() ? "" : " " + e.method_6026());
    }

    /** A text with its styles written as § codes (an RGB colour without a Formatting shows as §#rrggbb). */
    static String legacy(class_2561 text) {
        StringBuilder out = new StringBuilder();
        legacy(text, class_2583.field_24360, out, new String[] {""});
        return out.toString();
    }

    private static void legacy(class_2561 text, class_2583 parent, StringBuilder out, String[] last) {
        class_2583 own = text.method_10866();
        Set<class_124> mods = new HashSet<>(parent.modifiers());
        mods.addAll(own.modifiers());
        class_2583 style = own.color() != null ? new class_2583(own.color(), own.colorFormatting(), mods)
                : new class_2583(parent.color(), parent.colorFormatting(), mods);
        String content = text.method_10851() instanceof class_2585 literal ? literal.comp_737() : "";
        if (!content.isEmpty()) {
            String codes = (style.colorFormatting() != null ? "§" + style.colorFormatting().code
                    : style.color() != null ? String.format("§#%06x", style.color()) : "")
                    + mods.stream().map(m -> "§" + m.code).sorted().collect(Collectors.joining());
            if (!codes.equals(last[0])) out.append(last[0].isEmpty() ? "" : "§r").append(codes);
            last[0] = codes;
            out.append(content);
        }
        for (class_2561 sibling : text.method_10855()) legacy(sibling, style, out, last);
    }
}
