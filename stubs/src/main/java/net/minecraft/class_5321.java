// Stand-in for Minecraft's RegistryKey: the id of an entry in some registry.
package net.minecraft;

/**
 * Keys carry no registry, unlike Minecraft's.
 */
public record class_5321<T>(class_2960 value) {
}
