// Stand-in for Minecraft's MutableText: a text whose style and siblings can be changed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 content) {
        this.content = content;
    }

    @Override public class_7417 method_10851() { return content; }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.withFormatting(formatting));
    }

    /**
     * toString gives the plain string here, whereas Minecraft's MutableText prints its content,
     * siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
