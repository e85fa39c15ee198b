// Stand-in for Minecraft's Element: a part of a screen that takes input.
package net.minecraft;

public interface class_364 {
}
