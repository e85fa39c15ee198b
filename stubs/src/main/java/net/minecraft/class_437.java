// Stand-in for Minecraft's Screen: a title, a size, and the widgets it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    /** client, textRenderer */
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final class_2561 title;
    public int width;
    public int height;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** init(client, width, height) */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.width = width;
        this.height = height;
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() { }

    /** children */
    public List<class_364> method_25396() { return children; }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** renderBackground: the dimmed world behind the screen */
    public void method_25420(class_332 context) {
        // A flat fill, where the game draws a gradient over the world or a textured backdrop
        // without one.
        context.method_25294(0, 0, width, height, 0xC0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_4068 drawable) drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
