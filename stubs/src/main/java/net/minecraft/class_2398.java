// Stand-in for Minecraft's ParticleTypes (particles are not shown here; each only needs to exist).
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11201 = new class_2394() { };
    public static final class_2394 field_11205 = new class_2394() { };
    public static final class_2394 field_11207 = new class_2394() { };
    public static final class_2394 field_11208 = new class_2394() { };
    public static final class_2394 field_11209 = new class_2394() { };
    public static final class_2394 field_11211 = new class_2394() { };
    public static final class_2394 field_11216 = new class_2394() { };
    public static final class_2394 field_11227 = new class_2394() { };
    public static final class_2394 field_11240 = new class_2394() { };
    public static final class_2394 field_11248 = new class_2394() { };
}
