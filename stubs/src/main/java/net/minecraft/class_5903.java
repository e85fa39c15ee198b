// Stand-in for Minecraft's SubtitleS2CPacket: the subtitle a client shows.
package net.minecraft;

public class class_5903 {
    private final class_2561 subtitle;

    public class_5903(class_2561 subtitle) {
        this.subtitle = subtitle;
    }

    public class_2561 getSubtitle() { return subtitle; }
}
