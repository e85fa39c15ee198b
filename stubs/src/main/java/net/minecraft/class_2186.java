// Stand-in for Minecraft's EntityArgumentType for players: a player name, or @s, @p, @a (@a only where several are allowed).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<String> {
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    /** player */
    public static class_2186 method_9305() { return new class_2186(true); }

    /** players */
    public static class_2186 method_9308() { return new class_2186(false); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '@') return reader.readUnquotedString();
        reader.skip();
        String selector = "@" + (reader.canRead() ? reader.read() : "");
        // The game also parses @r, @e, bracketed selector options and UUIDs; here only these three
        // selectors and bare names are read.
        if (!List.of("@s", "@p", "@a").contains(selector)) throw new CommandSyntaxException("Unknown selector type '" + selector + "'");
        if (single && selector.equals("@a")) throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        return selector;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(single ? List.of("@p", "@s") : List.of("@a", "@p", "@s"));
        if (context.getSource() instanceof class_2168 source) {
            source.method_9211().method_3760().method_14571().forEach(p -> options.add(p.method_5477().getString()));
        }
        options.stream().filter(o -> o.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }

    /** getPlayer */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_9312(context, name).iterator().next();
    }

    /** getPlayers */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        List<class_3222> found = switch (selector) {
            case "@a" -> List.copyOf(players);
            case "@s", "@p" -> source.method_44023() != null ? List.of(source.method_44023())
                    : selector.equals("@p") && !players.isEmpty() ? List.of(players.get(0)) : List.of();
            default -> players.stream().filter(p -> p.method_5477().getString().equals(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
