// Stand-in for Minecraft's EntityTrackingListener.
package net.minecraft;

public interface class_5629 {
    /** getPlayer */
    class_3222 method_32311();
}
