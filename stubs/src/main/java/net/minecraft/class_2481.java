// Stand-in for Minecraft's NbtByte (booleans are bytes too).
package net.minecraft;

public class class_2481 extends class_2514 {
    public class_2481(byte value) { super(value); }

    @Override public byte method_10711() { return 1; }
}
