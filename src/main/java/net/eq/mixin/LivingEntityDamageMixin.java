/*
 * Rewrites the float amount argument of damage at HEAD, before any of damage's own code reads it,
 * by adding the bonus EQBonusDamage.consumeBonus gives for this entity.
 */
package net.eq.mixin;

import net.eq.quality.EQBonusDamage;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public class LivingEntityDamageMixin {

    /** 攻击时算出的额外伤害，在目标受伤时加上（只加一次） */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float addBonusDamage(float amount) {
        // The cast goes through Object because the mixin class is not declared as class_1309; at
        // run time this is the target entity.
        return amount + (float) EQBonusDamage.consumeBonus((class_1309) (Object) this);
    }
}
