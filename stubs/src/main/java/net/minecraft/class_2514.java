// Stand-in for Minecraft's AbstractNbtNumber: an immutable numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    protected final Number value;

    protected class_2514(Number value) {
        this.value = value;
    }

    /** intValue */
    public int method_10701() { return value.intValue(); }

    /** byteValue */
    public byte method_10698() { return value.byteValue(); }

    /** floatValue */
    public float method_10700() { return value.floatValue(); }

    @Override public class_2520 method_10707() { return this; }

    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.getClass() == getClass() && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Prints the bare number, without the type suffix such as f that the game's text adds.
     */
    @Override public String toString() { return String.valueOf(value); }
}
