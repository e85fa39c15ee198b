// Stand-in for Minecraft's SoundEvents (sounds are not played here; each only needs to exist).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14559 = new class_3414();
    public static final class_3414 field_14709 = new class_3414();
    public static final class_3414 field_15016 = new class_3414();
    public static final class_3414 field_15119 = new class_3414();
    public static final class_3414 field_15152 = new class_3414();
}
