// Stand-in for Minecraft's ItemStackArgumentType: an item id from the item registry.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class class_2287 implements ArgumentType<class_2290> {
    /** itemStack */
    public static class_2287 method_9776(class_7157 registryAccess) { return new class_2287(); }

    /** getItemStackArgument */
    public static <S> class_2290 method_9777(CommandContext<S> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0) reader.skip();
        // Takes only the id; Minecraft also reads an NBT compound after it.
        class_2960 id = new class_2960(reader.getString().substring(start, reader.getCursor()));
        class_1792 item = class_7923.field_41178.method_10223(id);
        if (item == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        return new class_2290(item);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            if (id.toString().startsWith(builder.getRemaining()) || id.path().startsWith(builder.getRemaining())) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }
}
