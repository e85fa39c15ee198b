/*
 * Runs the name string passed to setNewItemName on class_1706 through ColorCode.translateAltCodes
 * before the method uses it, so renamed items carry the translated text.
 */
package net.eq.mixin;

import net.eq.quality.ColorCode;
import net.minecraft.class_1706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1706.class)
public class AnvilColorMixin {

    @ModifyVariable(method = "setNewItemName", at = @At("HEAD"), argsOnly = true)
    private String translateAnvilName(String newItemName) {
        return ColorCode.translateAltCodes(newItemName);
    }
}
