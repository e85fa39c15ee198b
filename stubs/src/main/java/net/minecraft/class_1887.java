// Stand-in for Minecraft's Enchantment; its id is its key in Registries.ENCHANTMENT.
package net.minecraft;

public class class_1887 {
}
