// Stand-in for Minecraft's ShaderProgram (shaders do nothing here).
package net.minecraft;

public class class_5944 {
}
