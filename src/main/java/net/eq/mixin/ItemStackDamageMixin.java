/*
 * Lets quality items with a positive level resist damage, acting at the head of the damage method
 * of class_1799 before its own logic runs. Levels that ItemLevel marks as infinite durability
 * cancel every hit. Otherwise, a hit that would reach the maximum is absorbed by a bonus pool
 * sized as a percentage of that maximum and tracked as QualityData's virtual damage.
 */
package net.eq.mixin;

import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackDamageMixin {

    @Inject(method = "damage(ILnet/minecraft/util/math/random/Random;Lnet/minecraft/server/network/ServerPlayerEntity;)Z", at = @At("HEAD"), cancellable = true)
    private void onDamage(int amount, class_5819 random,
                           class_3222 player,
                           CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = (class_1799) (Object) this;
        // Items without quality, at level 0 or below, or with no positive maximum fall through to
        // the original damage logic unchanged.
        if (!QualityData.hasQuality(stack)) return;

        int level = QualityData.getLevel(stack);
        if (level <= 0) return;

        int maxDamage = stack.method_7936();
        if (maxDamage <= 0) return;

        if (ItemLevel.isInfiniteDurability(level)) {
            // Cancels the original damage logic and returns false for every hit.
            cir.setReturnValue(false);
            return;
        }

        int currentDamage = stack.method_7919();
        if (currentDamage + amount >= maxDamage) {
            int bonusPercent = ItemLevel.getDurabilityBonusPercent(level);
            if (bonusPercent <= 0) return;

            int bonusDurability = (int)(maxDamage * (bonusPercent / 100.0));
            int virtualDamage = QualityData.getVirtualDamage(stack);

            // Absorb the breaking hit from the bonus pool and restore the item
            if (virtualDamage < bonusDurability) {
                // Example: a maximum of 250 and a 20% bonus give a pool of 50. A hit of 1 at
                // damage 249 adds 250 to virtual damage and resets damage to 0; virtual damage is
                // then no longer below 50, so the next breaking hit proceeds normally.
                int repairCost = currentDamage + amount;
                QualityData.setVirtualDamage(stack, virtualDamage + repairCost);
                stack.method_7974(0);
                cir.setReturnValue(false);
            }
        }
    }
}
