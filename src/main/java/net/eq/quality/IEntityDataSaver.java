/*
 * Exposes an entity's persistent compound, where ForgeData keeps its experience stores.
 */
package net.eq.quality;

import net.minecraft.class_2487;

public interface IEntityDataSaver {
    class_2487 getPersistentData();
}
