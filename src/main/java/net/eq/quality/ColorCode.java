/*
 * Turns text that uses '&' formatting codes into either a styled class_2561 built from separate
 * segments (translate) or a plain string in which each recognized '&' is replaced by '§'
 * (translateAltCodes). translate walks the input once and keeps a running style: one class_124
 * slot plus four flags. It flushes the buffered text as a segment whenever a new code starts, and
 * once more at the end. send passes translate's result to player.method_7353.
 */
package net.eq.quality;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class ColorCode {

    /**
     * A null or empty input yields an empty literal. For example, "&aHi &lthere" gives two
     * segments: "Hi " with field_1060, then "there" with field_1060 and field_1067.
     */
    public static class_2561 translate(String input) {
        if (input == null || input.isEmpty())
            return class_2561.method_43470("");

        class_5250 result = class_2561.method_43470("");
        StringBuilder currentText = new StringBuilder();
        // Holds one class_124 value. Each later colour code, or 'k', replaces it, but the style
        // flags below are left as they are.
        class_124 currentFormat = null;
        // Once set, the flags stay on through any number of colour codes and are cleared only by
        // '&r'.
        boolean isBold = false;
        boolean isItalic = false;
        boolean isUnderline = false;
        boolean isStrikethrough = false;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            // A '&' that is the last character fails the bounds check and is kept as literal text.
            if (c == '&' && i + 1 < input.length()) {
                // The buffered text is flushed before the code is read, so it keeps the style that
                // was active while it was being typed.
                if (currentText.length() > 0) {
                    class_5250 segment = class_2561.method_43470(currentText.toString());
                    if (currentFormat != null) {
                        segment = segment.method_27692(currentFormat);
                    }
                    if (isBold)
                        segment = segment.method_27692(class_124.field_1067);
                    if (isItalic)
                        segment = segment.method_27692(class_124.field_1056);
                    if (isUnderline)
                        segment = segment.method_27692(class_124.field_1073);
                    if (isStrikethrough)
                        segment = segment.method_27692(class_124.field_1055);
                    result.method_10852(segment);
                    currentText = new StringBuilder();
                }

                // Upper-case codes match the same cases. The i++ consumes the code character so
                // the loop does not read it as text.
                char formatChar = Character.toLowerCase(input.charAt(i + 1));
                i++; // Skip the format character

                switch (formatChar) {
                    case '0' -> currentFormat = class_124.field_1074;
                    case '1' -> currentFormat = class_124.field_1058;
                    case '2' -> currentFormat = class_124.field_1077;
                    case '3' -> currentFormat = class_124.field_1062;
                    case '4' -> currentFormat = class_124.field_1079;
                    case '5' -> currentFormat = class_124.field_1064;
                    case '6' -> currentFormat = class_124.field_1065;
                    case '7' -> currentFormat = class_124.field_1080;
                    case '8' -> currentFormat = class_124.field_1063;
                    case '9' -> currentFormat = class_124.field_1078;
                    case 'a' -> currentFormat = class_124.field_1060;
                    case 'b' -> currentFormat = class_124.field_1075;
                    case 'c' -> currentFormat = class_124.field_1061;
                    case 'd' -> currentFormat = class_124.field_1076;
                    case 'e' -> currentFormat = class_124.field_1054;
                    case 'f' -> currentFormat = class_124.field_1068;
                    // 'k' fills the same slot as the colours, so it replaces the current colour
                    // instead of being added to it.
                    case 'k' -> currentFormat = class_124.field_1051;
                    case 'l' -> isBold = true;
                    case 'm' -> isStrikethrough = true;
                    case 'n' -> isUnderline = true;
                    case 'o' -> isItalic = true;
                    // '&r' clears the colour slot and every flag, so the text that follows gets no
                    // styling.
                    case 'r' -> {
                        currentFormat = null;
                        isBold = false;
                        isItalic = false;
                        isUnderline = false;
                        isStrikethrough = false;
                    }
                    // An unrecognized code is put back as text in lower case, so "&X" comes out as
                    // "&x".
                    default -> currentText.append('&').append(formatChar);
                }
            } else {
                currentText.append(c);
            }
        }

        // Text after the last code would otherwise be lost, so it is flushed here with the same
        // styling rules as above.
        if (currentText.length() > 0) {
            class_5250 segment = class_2561.method_43470(currentText.toString());
            if (currentFormat != null) {
                segment = segment.method_27692(currentFormat);
            }
            if (isBold) segment = segment.method_27692(class_124.field_1067);
            if (isItalic) segment = segment.method_27692(class_124.field_1056);
            if (isUnderline) segment = segment.method_27692(class_124.field_1073);
            if (isStrikethrough) segment = segment.method_27692(class_124.field_1055);
            result.method_10852(segment);
        }

        return result;
    }

    public static void send(class_1657 player, String msg) {
        player.method_7353(translate(msg), false);
    }

    /**
     * Null or empty input is returned unchanged. Only a '&' followed by one of the listed codes is
     * rewritten, so "&zA&cB" becomes "&zA§cB".
     */
    public static String translateAltCodes(String input) {
        if (input == null || input.isEmpty()) return input;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '&' && i + 1 < input.length()) {
                char next = Character.toLowerCase(input.charAt(i + 1));
                if ("0123456789abcdefklmnor".indexOf(next) >= 0) {
                    // Uses the original character rather than the lower-cased one, so "&C" becomes
                    // "§C".
                    sb.append('§').append(input.charAt(i + 1));
                    i++; // skip next character
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

}
