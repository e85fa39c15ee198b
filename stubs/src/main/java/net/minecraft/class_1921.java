// Stand-in for Minecraft's RenderLayer (render layers do nothing here).
package net.minecraft;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921();

    /** getCutout */
    public static class_1921 method_23581() {
        return CUTOUT;
    }
}
