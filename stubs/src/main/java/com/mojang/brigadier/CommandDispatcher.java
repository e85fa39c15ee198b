// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses and runs input, suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private static final String INCORRECT = "Incorrect argument for command";

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public CommandDispatcher() {
    }

    /**
     * Keeps and returns the builder itself; the public Brigadier register builds the command tree
     * and returns the resulting literal node.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Failure failure = new Failure();
        Match<S> match = parse(roots, new StringReader(input), new LinkedHashMap<>(), source, failure);
        if (match == null) {
            throw new CommandSyntaxException(failure.message);
        }
        // Runs only the one matched command; the public dispatcher also follows redirects and
        // forks, which this parse never does.
        return match.command.run(new CommandContext<>(source, input, match.arguments));
    }

    /**
     * Takes raw input and a source, where the public Brigadier method takes the parse results and
     * completes at their cursor.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<Suggestions> found = new ArrayList<>();
        suggest(roots, input, 0, new LinkedHashMap<>(), source, found);
        if (found.isEmpty()) {
            return Suggestions.empty();
        }
        // Rebase every result onto the earliest start so they share one replacement range.
        int start = found.stream().mapToInt(Suggestions::getStart).min().getAsInt();
        List<String> merged = new ArrayList<>();
        for (Suggestions s : found) {
            String prefix = input.substring(start, s.getStart());
            s.getList().forEach(text -> merged.add(prefix + text));
        }
        return CompletableFuture.completedFuture(new Suggestions(start, merged));
    }

    // Depth-first match of the token at the reader's cursor against the visible children.
    @SuppressWarnings("unchecked")
    private Match<S> parse(List<ArgumentBuilder<S, ?>> children, StringReader reader, Map<String, Object> args,
                           S source, Failure failure) {
        String input = reader.getString();
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : visible(children, source)) {
            reader.setCursor(start);
            Map<String, Object> next = args;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                String word = nextWord(input, start);
                if (!word.equals(literal.getLiteral())) {
                    continue;
                }
                reader.setCursor(start + word.length());
            } else {
                RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) child;
                Object value;
                try {
                    value = argument.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    failure.offer(reader.getCursor(), 0, e.getMessage());
                    continue;
                }
                if (reader.getCursor() == start) {
                    continue; // an empty token never matches
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    failure.offer(reader.getCursor(), 2, INCORRECT);
                    continue;
                }
                next = new LinkedHashMap<>(args);
                next.put(argument.getName(), value);
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null) {
                    return new Match<>(child.getCommand(), next);
                }
                failure.offer(reader.getCursor(), 1, UNKNOWN);
                if (child instanceof LiteralArgumentBuilder) {
                    break;
                }
                continue;
            }
            reader.skip(); // the single separating space
            Match<S> match = parse(child.getArguments(), reader, next, source, failure);
            if (match != null) {
                return match;
            }
            if (child instanceof LiteralArgumentBuilder) {
                break; // a matching literal shadows its argument siblings
            }
        }
        failure.offer(start, 1, UNKNOWN);
        return null;
    }

    // Walks complete tokens (those followed by a space) and asks the children where the last token begins.
    @SuppressWarnings("unchecked")
    private void suggest(List<ArgumentBuilder<S, ?>> children, String input, int start, Map<String, Object> args,
                         S source, List<Suggestions> found) {
        boolean lastToken = input.indexOf(' ', start) < 0;
        for (ArgumentBuilder<S, ?> child : visible(children, source)) {
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                String word = nextWord(input, start);
                int end = start + word.length();
                if (end < input.length()) {
                    if (word.equals(literal.getLiteral())) {
                        suggest(child.getArguments(), input, end + 1, args, source, found);
                        return; // a matching literal shadows its argument siblings
                    }
                } else if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(word.toLowerCase(Locale.ROOT))) {
                    found.add(new Suggestions(start, List.of(literal.getLiteral())));
                }
                continue;
            }
            RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) child;
            StringReader reader = new StringReader(input);
            reader.setCursor(start);
            Object value = null;
            boolean parsed;
            try {
                value = argument.getType().parse(reader);
                parsed = true;
            } catch (CommandSyntaxException e) {
                parsed = false;
            }
            int end = reader.getCursor();
            if (parsed && end > start && end < input.length() && input.charAt(end) == ' ') {
                Map<String, Object> next = new LinkedHashMap<>(args);
                next.put(argument.getName(), value);
                suggest(child.getArguments(), input, end + 1, next, source, found);
            } else if (lastToken || end >= input.length()) {
                // The token runs to the end of input (greedy text, open quote, or no space left).
                Suggestions s = ask(argument, new CommandContext<>(source, input, args), input, start);
                if (s != null) {
                    found.add(s);
                }
            }
        }
    }

    private Suggestions ask(RequiredArgumentBuilder<S, ?> argument, CommandContext<S> context, String input, int start) {
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        SuggestionProvider<S> provider = argument.getSuggestionsProvider();
        try {
            Suggestions s = (provider != null ? provider.getSuggestions(context, builder)
                    : argument.getType().listSuggestions(context, builder)).join();
            // Empty results (e.g. Suggestions.empty(), start 0) only mark where the token begins.
            return s == null || s.isEmpty() ? new Suggestions(start, List.of()) : s;
        } catch (CommandSyntaxException | RuntimeException e) {
            return null; // a failing provider just contributes nothing
        }
    }

    // Literals first, then arguments, each in registration order; hidden children dropped.
    private List<ArgumentBuilder<S, ?>> visible(List<ArgumentBuilder<S, ?>> children, S source) {
        List<ArgumentBuilder<S, ?>> result = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (ArgumentBuilder<S, ?> child : children) {
                if ((child instanceof LiteralArgumentBuilder) == (pass == 0) && child.getRequirement().test(source)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    private static String nextWord(String input, int start) {
        int space = input.indexOf(' ', start);
        return space < 0 ? input.substring(start) : input.substring(start, space);
    }

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {
    }

    // Keeps the failure reached furthest; on a tie the lower rank (parse error, unknown, incorrect) wins.
    private static final class Failure {
        int position = -1;
        int rank;
        String message = UNKNOWN;

        void offer(int position, int rank, String message) {
            if (position > this.position || position == this.position && rank < this.rank) {
                this.position = position;
                this.rank = rank;
                this.message = message;
            }
        }
    }
}
