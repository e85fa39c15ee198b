// Stand-in for Minecraft's LivingEntity: health, attributes, status effects, equipment, shield use and taking damage.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_1799[] equipment = new class_1799[class_1304.values().length];
    private class_1268 activeHand;
    private float health;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        Arrays.fill(equipment, class_1799.field_8037);
        health = method_6063();
    }

    /** getAttributeInstance */
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    /** getAttributeValue; attack damage counts the held item's */
    public double method_26825(class_1320 attribute) {
        double value = method_5996(attribute).method_6194();
        if (attribute == class_5134.field_23721 && !method_6047().method_7960()) value += method_6047().method_7909().attackDamage;
        return value;
    }

    /** getEquippedStack, equipStack */
    public class_1799 method_6118(class_1304 slot) { return equipment[slot.ordinal()]; }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment[slot.ordinal()] = stack; }

    /** getMainHandStack, getOffHandStack, getStackInHand */
    public class_1799 method_6047() { return method_6118(class_1304.MAINHAND); }
    public class_1799 method_6079() { return method_6118(class_1304.OFFHAND); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    @Override
    public Iterable<class_1799> method_5661() {
        return List.of(method_6118(class_1304.FEET), method_6118(class_1304.LEGS), method_6118(class_1304.CHEST), method_6118(class_1304.HEAD));
    }

    /** setCurrentHand (starts using the item in that hand), clearActiveItem, getActiveItem */
    public void method_6019(class_1268 hand) { activeHand = hand; }
    public void method_6021() { activeHand = null; }
    public class_1799 method_6030() { return activeHand == null ? class_1799.field_8037 : method_5998(activeHand); }

    /** isBlocking: using a shield */
    public boolean method_6039() {
        class_1799 active = method_6030();
        return !active.method_7960() && active.method_7909() instanceof class_1819;
    }

    /** getHealth, setHealth, getMaxHealth, heal */
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    /** addStatusEffect, removeStatusEffect, hasStatusEffect, getStatusEffect, getStatusEffects */
    public boolean method_6092(class_1293 effect) {
        // Replaces any effect of the same type and always accepts, whereas Minecraft's
        // addStatusEffect can refuse an effect or merge it with the one already there.
        effects.put(effect.method_5579(), effect);
        return true;
    }
    public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }
    public class_1293 method_6112(class_1291 type) { return effects.get(type); }
    public Collection<class_1293> method_6026() { return effects.values(); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    /** damage: ALLOW_DAMAGE first, fire resistance stops fire, a raised shield stops a hit with an attacker */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || !method_5805()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.isFire() && method_6059(class_1294.field_5918)) return false;
        // A raised shield fully stops any hit that has an attacker, from any direction, and there
        // is no armor reduction, hurt cooldown or death handling as in Minecraft.
        if (method_6039() && source.method_5529() != null) amount = 0;
        method_6033(health - amount);
        return true;
    }

    /** tick: effects run out */
    @Override
    public void method_5773() {
        super.method_5773();
        // Only durations run down here, while Minecraft's effects also act each tick, such as
        // poison hurting.
        effects.replaceAll((type, e) -> new class_1293(type, e.method_5584() - 1, e.method_5578()));
        effects.values().removeIf(e -> e.method_5584() <= 0);
    }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10548("Health", health); }

    @Override
    protected void method_5749(class_2487 nbt) { health = nbt.method_10583("Health"); }
}
