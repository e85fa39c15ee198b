// Stand-in for Minecraft's Entity: a thing in a world with a UUID, position, velocity, fire and NBT.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
    protected final class_1299<?> type;
    protected final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private int fireTicks;
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** getDamageSources */
    public class_8109 method_48923() { return world.method_48963(); }

    /** getName */
    public class_2561 method_5477() { return class_2561.method_43470(type.name); }

    /** getX, getY, getZ, getPos, getBlockPos */
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** teleport */
    public void method_20620(double x, double y, double z) { method_5814(x, y, z); }

    /** getHeight */
    public float method_17682() { return type.height; }

    /** getBoundingBox */
    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    /** distanceTo */
    public float method_5739(class_1297 other) {
        return (float) method_19538().method_1020(other.method_19538()).method_1033();
    }

    /** addVelocity, getVelocity */
    public void method_5762(double dx, double dy, double dz) { velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz); }
    public class_243 method_18798() { return velocity; }

    /** setOnFireFor (seconds), isOnFire */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return fireTicks > 0; }

    /** damage: plain entities take none */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    /** isAlive */
    public boolean method_5805() { return !removed; }

    /** discard: leaves the world */
    public void method_31472() {
        removed = true;
        world.entities.remove(uuid);
    }

    /** getArmorItems */
    public Iterable<class_1799> method_5661() { return List.of(); }

    /** tick: fire burns down */
    public void method_5773() {
        // Fire only counts down here, while Minecraft's entity also takes fire damage as it burns.
        if (fireTicks > 0) fireTicks--;
    }

    /** writeNbt */
    public class_2487 method_5647(class_2487 nbt) {
        // The UUID is saved as a string, and position, velocity and fire are not saved, whereas
        // Minecraft writes the UUID as an int array and saves all of these.
        nbt.method_10582("UUID", uuid.toString());
        method_5652(nbt);
        return nbt;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_10558("UUID"));
        method_5749(nbt);
    }

    /** writeCustomDataToNbt, readCustomDataFromNbt */
    protected void method_5652(class_2487 nbt) { }
    protected void method_5749(class_2487 nbt) { }
}
