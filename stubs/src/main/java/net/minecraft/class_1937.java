// Stand-in for Minecraft's World: time, entities by UUID, blocks by position; sounds and explosions do nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));

    /** random */
    public final class_5819 field_9229 = class_5819.method_43047();
    /** isClient */
    public final boolean field_9236;
    final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** getTime */
    public long method_8510() { return time; }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() { return field_25179; }

    /** getDamageSources */
    public class_8109 method_48963() { return damageSources; }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        // An entity whose UUID is already present replaces the earlier one and true is still
        // returned; the game's server world refuses such a duplicate and returns false.
        entities.put(entity.method_5667(), entity);
        return true;
    }

    /** The entities in this world. */
    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }

    /** getEntitiesByClass */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** getBlockState; air where nothing was placed */
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.AIR.method_9564()); }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // Always true here; the game returns false when the state at pos is already the one given.
        blocks.put(pos, state);
        return true;
    }

    /** removeBlock */
    public boolean method_8650(class_2338 pos, boolean move) { return blocks.remove(pos) != null; }

    /** playSound */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }

    /** playSound at a block */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }

    /** createExplosion: explosions do nothing here */
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean fire, class_7867 sourceType) {
        return null;
    }

    /** ExplosionSourceType */
    public enum class_7867 {
        field_40888
    }
}
