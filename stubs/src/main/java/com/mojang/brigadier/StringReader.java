// Stand-in for Brigadier's StringReader: a cursor over command input with token readers.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return canRead(1);
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    // Optional '-' then digits; the cursor stays where reading stopped.
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        if (canRead() && peek() == '-') {
            skip();
        }
        // Only digits after an optional '-' are read, so "1.5" gives 1 and leaves ".5"; Brigadier
        // also reads '.' and '-' here and then fails on the whole token.
        while (canRead() && peek() >= '0' && peek() <= '9') {
            skip();
        }
        String text = string.substring(start, cursor);
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // The cursor stays after the digits here, while Brigadier moves it back to where the
            // number began before throwing.
            throw new CommandSyntaxException("Invalid integer '" + text + "'");
        }
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    // Reads "..." or '...'; a backslash escapes the quote char or a backslash.
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || !isQuote(peek())) {
            throw new CommandSyntaxException("Expected quote to start a string");
        }
        char quote = read();
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                if (c != quote && c != '\\') {
                    cursor--;
                    throw new CommandSyntaxException("Invalid escape sequence '" + c + "' in quoted string");
                }
                out.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return out.toString();
            } else {
                out.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && isQuote(peek()) ? readQuotedString() : readUnquotedString();
    }

    private static boolean isQuote(char c) {
        return c == '"' || c == '\'';
    }
}
