// Stand-in for Minecraft's TitleS2CPacket: the title a client shows.
package net.minecraft;

public class class_5904 {
    private final class_2561 title;

    public class_5904(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() { return title; }
}
