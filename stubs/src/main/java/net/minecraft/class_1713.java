// Stand-in for Minecraft's SlotActionType (constants named by their id).
package net.minecraft;

public enum class_1713 {
    PICKUP, QUICK_MOVE
}
