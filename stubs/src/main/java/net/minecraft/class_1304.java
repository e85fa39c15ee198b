// Stand-in for Minecraft's EquipmentSlot (constants named by their id).
package net.minecraft;

public enum class_1304 {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
