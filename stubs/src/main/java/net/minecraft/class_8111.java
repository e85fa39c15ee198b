// Stand-in for Minecraft's DamageTypes (keys of the damage types used here).
package net.minecraft;

public interface class_8111 {
    class_5321<?> field_42335 = key("in_fire");
    class_5321<?> field_42337 = key("on_fire");
    class_5321<?> field_42338 = key("lava");
    class_5321<?> field_42339 = key("hot_floor");
    class_5321<?> PLAYER_ATTACK = key("player_attack");
    class_5321<?> MOB_ATTACK = key("mob_attack");
    class_5321<?> THORNS = key("thorns");

    private static class_5321<?> key(String id) {
        return new class_5321<>(new class_2960(id));
    }
}
