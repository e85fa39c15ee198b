// Stand-in for Minecraft's DamageSource: a damage type and the entity behind it.
package net.minecraft;

public class class_1282 {
    private final class_5321<?> type;
    private final class_1297 attacker;

    public class_1282(class_5321<?> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** getAttacker */
    public class_1297 method_5529() { return attacker; }

    /** isOf */
    public boolean method_49708(class_5321<?> key) { return type.equals(key); }

    /** Whether fire resistance protects against it (the game's IS_FIRE tag). */
    public boolean isFire() {
        return method_49708(class_8111.field_42335) || method_49708(class_8111.field_42337)
                || method_49708(class_8111.field_42338) || method_49708(class_8111.field_42339);
    }
}
