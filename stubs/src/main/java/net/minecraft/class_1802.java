// Stand-in for Minecraft's Items: the vanilla items the mod and the example use, with the game's durability and damage.
package net.minecraft;

public class class_1802 {
    public static final class_1792 STONE = register("stone", new class_1747(class_2246.STONE, new class_1792.class_1793()));
    public static final class_1792 GLOWSTONE = register("glowstone", new class_1747(class_2246.field_10171, new class_1792.class_1793()));
    public static final class_1792 NETHER_QUARTZ_ORE = register("nether_quartz_ore", new class_1747(class_2246.field_10213, new class_1792.class_1793()));
    public static final class_1792 field_8601 = register("glowstone_dust", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8155 = register("quartz", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_SWORD = register("iron_sword", new class_1829(5, settings(250)));
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword", new class_1829(6, settings(1561)));
    /**
     * The game's MiningToolItem also takes a tool material, an attack speed and a block tag that
     * sets its mining speed; this stub keeps only the damage bonus.
     */
    public static final class_1792 DIAMOND_PICKAXE = register("diamond_pickaxe", new class_1766(4, settings(1561)));
    public static final class_1792 DIAMOND_HELMET = register("diamond_helmet", new class_1738(settings(363)));
    public static final class_1792 DIAMOND_CHESTPLATE = register("diamond_chestplate", new class_1738(settings(528)));
    public static final class_1792 DIAMOND_LEGGINGS = register("diamond_leggings", new class_1738(settings(495)));
    public static final class_1792 DIAMOND_BOOTS = register("diamond_boots", new class_1738(settings(429)));
    public static final class_1792 SHIELD = register("shield", new class_1819(settings(336)));

    private static class_1792.class_1793 settings(int maxDamage) {
        return new class_1792.class_1793().method_7895(maxDamage);
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
}
