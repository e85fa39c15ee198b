// Stand-in for Minecraft's Explosion (explosions do nothing here).
package net.minecraft;

public class class_1927 {
}
