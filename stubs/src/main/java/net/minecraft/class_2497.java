// Stand-in for Minecraft's NbtInt.
package net.minecraft;

public class class_2497 extends class_2514 {
    public class_2497(int value) { super(value); }

    @Override public byte method_10711() { return 3; }
}
