// Stand-in for Minecraft's CommandRegistryAccess (the stand-in registries are global, so it carries nothing).
package net.minecraft;

public interface class_7157 {
}
