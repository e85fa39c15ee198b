// Stand-in for Minecraft's EntityAttributeInstance: a base value plus modifiers by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.baseValue = attribute.defaultValue;
    }

    /** getModifier */
    public class_1322 method_6199(UUID id) { return modifiers.get(id); }

    /** removeModifier */
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** addPersistentModifier */
    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** setBaseValue */
    public void method_6192(double value) { baseValue = value; }

    /** getValue */
    public double method_6194() {
        // Not clamped to the attribute's range as in Minecraft, and every modifier is added
        // whatever its operation.
        return baseValue + modifiers.values().stream().mapToDouble(class_1322::value).sum();
    }
}
