/*
 * Adds a lazily created NBT compound to class_1297 instances and saves it under the EQPlayerData
 * key. getPersistentData creates the compound on first use, writeNbt stores it only if it exists,
 * and readNbt replaces it when the saved data holds that key as a compound.
 */
package net.eq.mixin;

import net.eq.quality.IEntityDataSaver;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class PlayerEntityMixin implements IEntityDataSaver {

    @Unique
    private class_2487 eq_persistentData;

    @Override
    public class_2487 getPersistentData() {
        if (eq_persistentData == null) {
            eq_persistentData = new class_2487();
        }
        return eq_persistentData;
    }

    @Inject(method = "writeNbt", at = @At("HEAD"))
    protected void injectWrite(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        // Entities whose data was never requested write nothing under this key.
        if (eq_persistentData != null) {
            nbt.method_10566("EQPlayerData", eq_persistentData);
        }
    }

    @Inject(method = "readNbt", at = @At("HEAD"))
    protected void injectRead(class_2487 nbt, CallbackInfo ci) {
        // Type 10 is the NBT compound type; if the key is absent or holds another type, the
        // current field is kept rather than cleared.
        if (nbt.method_10573("EQPlayerData", 10)) {
            eq_persistentData = nbt.method_10562("EQPlayerData");
        }
    }
}
