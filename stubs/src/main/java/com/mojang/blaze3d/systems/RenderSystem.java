// Stand-in for Blaze3D's RenderSystem: shader calls do nothing here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public class RenderSystem {
    /**
     * Empty here, unlike Blaze3D's RenderSystem, which installs the given shader for later draws.
     */
    public static void setShader(Supplier<class_5944> program) { }

    public static void setShaderColor(float red, float green, float blue, float alpha) { }
}
