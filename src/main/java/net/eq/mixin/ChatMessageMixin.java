/*
 * Passes the chat text given to sendMessage on class_408 through ColorCode.translateAltCodes, the
 * same & code translation the give command applies to its messages.
 */
package net.eq.mixin;

import net.eq.quality.ColorCode;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_408.class)
public class ChatMessageMixin {

    @ModifyVariable(method = "sendMessage", at = @At("HEAD"), argsOnly = true)
    private String translateChatMessage(String chatText) {
        return ColorCode.translateAltCodes(chatText);
    }
}
