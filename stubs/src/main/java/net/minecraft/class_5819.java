// Stand-in for Minecraft's Random.
package net.minecraft;

public interface class_5819 {
    /** nextLong */
    long method_43055();

    /** create */
    static class_5819 method_43047() {
        return new java.util.Random()::nextLong;
    }
}
