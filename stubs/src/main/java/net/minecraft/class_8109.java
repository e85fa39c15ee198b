// Stand-in for Minecraft's DamageSources: makes the damage sources used here.
package net.minecraft;

public class class_8109 {
    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.PLAYER_ATTACK, attacker); }

    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker); }

    /** thorns */
    public class_1282 method_48818(class_1297 attacker) { return new class_1282(class_8111.THORNS, attacker); }

    /** onFire */
    public class_1282 onFire() { return new class_1282(class_8111.field_42337, null); }
}
