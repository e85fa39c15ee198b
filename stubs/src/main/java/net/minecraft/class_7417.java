// Stand-in for Minecraft's TextContent: what a text node holds besides its style and siblings.
package net.minecraft;

public interface class_7417 {
}
