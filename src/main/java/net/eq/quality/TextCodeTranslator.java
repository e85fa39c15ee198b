package net.eq.quality;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_5250;

/**
 * Utility to recursively translate alt color codes in a {@link class_2561} tree,
 * while preserving the entire structure/style tree (including nested siblings).
 */
public class TextCodeTranslator {

    /**
     * Deep-translates color / formatting codes inside the entire text tree.
     * Sibling structure is preserved; each literal content is translated in place.
     */
    public static class_2561 translate(class_2561 text) {
        if (text == null) return null;

        class_5250 result;

        if (text.method_10851() instanceof class_2585 literal) {
            String translated = ColorCode.translateAltCodes(literal.comp_737());
            result = class_2561.method_43470(translated);
        } else {
            // Siblings are cleared from the copy because the loop below re-adds translated ones;
            // without this they would appear twice.
            result = text.method_27661();
            result.method_10855().clear();
        }

        // Reapplies the original style, since a rebuilt literal would otherwise lose it.
        result.method_10862(text.method_10866());

        for (class_2561 sibling : text.method_10855()) {
            result.method_10852(translate(sibling));
        }

        return result;
    }
}
