// Stand-in for Minecraft's StatusEffects (the ones the mod gives or removes).
package net.minecraft;

/**
 * Declares only ten effects, as plain objects with an id rather than registered ones like
 * Minecraft's.
 */
public class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5916 = new class_1291("nausea");
    public static final class_1291 field_5924 = new class_1291("regeneration");
    public static final class_1291 field_5918 = new class_1291("fire_resistance");
    public static final class_1291 field_5923 = new class_1291("water_breathing");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5920 = new class_1291("wither");
}
