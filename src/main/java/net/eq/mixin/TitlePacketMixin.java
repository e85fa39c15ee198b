/*
 * Translates the text argument at the head of the constructors of both class_5904 and class_5903,
 * so each object is built from the TextCodeTranslator result instead of the raw text.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_5903;
import net.minecraft.class_5904;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin({class_5904.class, class_5903.class})
public class TitlePacketMixin {

    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static class_2561 translateTitleText(class_2561 title) {
        return TextCodeTranslator.translate(title);
    }
}
