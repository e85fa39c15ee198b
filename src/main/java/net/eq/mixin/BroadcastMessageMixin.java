/*
 * Replaces the message given to broadcast on class_3324 with the TextCodeTranslator result before
 * the method body runs, the same translation applied to command feedback and player messages.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_3324.class)
public class BroadcastMessageMixin {

    @ModifyVariable(method = "broadcast", at = @At("HEAD"), argsOnly = true)
    private class_2561 translateBroadcast(class_2561 message) {
        return TextCodeTranslator.translate(message);
    }
}
