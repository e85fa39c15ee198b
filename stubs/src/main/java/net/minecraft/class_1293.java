// Stand-in for Minecraft's StatusEffectInstance: an effect with its duration (ticks) and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private final int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    /**
     * Drops ambient, showParticles and showIcon, which Minecraft's StatusEffectInstance stores.
     */
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType */
    public class_1291 method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    @Override
    public String toString() {
        return type + " x" + (amplifier + 1) + " " + duration + "t";
    }
}
