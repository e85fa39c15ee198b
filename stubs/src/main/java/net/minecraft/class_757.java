// Stand-in for Minecraft's GameRenderer (shaders do nothing here).
package net.minecraft;

public class class_757 {
    /** getPositionTexProgram */
    public static class_5944 method_34542() {
        return null;
    }
}
