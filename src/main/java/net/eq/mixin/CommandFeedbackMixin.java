/*
 * Routes command feedback and error texts on class_2168 through TextCodeTranslator.translate at
 * the start of sendFeedback and sendError.
 */
package net.eq.mixin;

import java.util.function.Supplier;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2168;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2168.class)
public class CommandFeedbackMixin {

    @ModifyVariable(method = "sendFeedback", at = @At("HEAD"), argsOnly = true)
    private Supplier<class_2561> translateFeedback(Supplier<class_2561> feedback) {
        // Wrapping the supplier keeps feedback lazy: the translation runs only when the original
        // supplier is called.
        return () -> TextCodeTranslator.translate(feedback.get());
    }

    @ModifyVariable(method = "sendError", at = @At("HEAD"), argsOnly = true)
    private class_2561 translateError(class_2561 message) {
        return TextCodeTranslator.translate(message);
    }
}
