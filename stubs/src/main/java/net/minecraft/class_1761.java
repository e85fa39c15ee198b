// Stand-in for Minecraft's ItemGroup (a creative inventory tab) and its Entries.
package net.minecraft;

public class class_1761 {
    /** Entries: the items shown in a tab */
    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }
}
