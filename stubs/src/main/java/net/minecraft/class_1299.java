// Stand-in for Minecraft's EntityType: a kind of entity with its name and size.
package net.minecraft;

/**
 * Only four types, each holding just a name and a size.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("Text Display", 0f, 0f);
    public static final class_1299<class_1309> ZOMBIE = new class_1299<>("Zombie", 0.6f, 1.95f);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("Player", 0.6f, 1.8f);
    public static final class_1299<class_1542> ITEM = new class_1299<>("Item", 0.25f, 0.25f);

    final String name;
    final float width;
    final float height;

    public class_1299(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
