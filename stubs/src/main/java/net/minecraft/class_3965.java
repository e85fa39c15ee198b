// Stand-in for Minecraft's BlockHitResult: where a block was hit (nothing here reads it).
package net.minecraft;

public class class_3965 {
}
