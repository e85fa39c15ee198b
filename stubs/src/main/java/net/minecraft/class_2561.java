// Stand-in for Minecraft's Text: content, style and siblings; getString joins the content of the whole tree.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;

public interface class_2561 extends Message {
    /** getContent */
    class_7417 method_10851();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(new class_2585(string));
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** copy: same content, style and (a new list of the same) siblings */
    default class_5250 method_27661() {
        class_5250 copy = new class_5250(method_10851()).method_10862(method_10866());
        copy.method_10855().addAll(new ArrayList<>(method_10855()));
        return copy;
    }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder();
        // Only literal content counts here; Minecraft's getString also renders translatable and
        // other content.
        if (method_10851() instanceof class_2585 literal) sb.append(literal.comp_737());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }
}
