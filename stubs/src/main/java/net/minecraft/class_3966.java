// Stand-in for Minecraft's EntityHitResult: which entity was hit (nothing here reads it).
package net.minecraft;

public class class_3966 {
}
