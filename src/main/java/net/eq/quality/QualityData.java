/*
 * Reads and writes an item's quality data in a compound under the EQ key of the stack's tag: the
 * quality name, upgrade level, stat entries, effect ids and a virtual damage counter. Readers
 * return null, 0 or an empty list when the stack, its tag or the key is missing. Writers create
 * the compound through getOrCreateEqNbt and put it back with saveEqNbt. generateRandomQuality
 * rolls a quality and entries for an item, and upgradeLevel raises the level and may add an effect
 * from EffectRegistry.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

public class QualityData {
    public static final String NBT_KEY = "EQ";
    public static final String QUALITY_KEY = "Quality";
    public static final String LEVEL_KEY = "Level";
    public static final String ENTRIES_KEY = "Entries";
    public static final String EFFECTS_KEY = "Effects";
    public static final String VIRTUAL_DAMAGE_KEY = "VirtualDamage";

    /**
     * Returns null for an empty stack, a missing tag or key, or a stored name that fromName does
     * not recognise.
     */
    public static QualityLevel getQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return null;
        
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(QUALITY_KEY)) return null;
        
        return QualityLevel.fromName(eqNbt.method_10558(QUALITY_KEY));
    }

    /**
     * Stores the enum constant name, which fromName matches case-insensitively when reading.
     */
    public static void setQuality(class_1799 stack, QualityLevel quality) {
        if (stack == null || stack.method_7960() || quality == null) return;
        
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        eqNbt.method_10582(QUALITY_KEY, quality.name());
        saveEqNbt(stack, eqNbt);
    }

    public static boolean hasQuality(class_1799 stack) {
        return getQuality(stack) != null;
    }

    public static int getLevel(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(LEVEL_KEY) ? eqNbt.method_10550(LEVEL_KEY) : 0;
    }

    /**
     * Negative levels are clamped to 0. From level 10 on, this also sets Unbreakable on the
     * stack's root tag, and lowering the level later does not clear it; only removeQuality does.
     */
    public static void setLevel(class_1799 stack, int level) {
        if (stack == null || stack.method_7960()) return;
        
        level = Math.max(0, level);
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        eqNbt.method_10569(LEVEL_KEY, level);
        saveEqNbt(stack, eqNbt);

        if (ItemLevel.isInfiniteDurability(level)) {
            stack.method_7948().method_10556("Unbreakable", true);
        }
    }

    public static ItemLevel getItemLevel(class_1799 stack) {
        return new ItemLevel();
    }

    /**
     * Each stored string is split at its first colon, so Speed:+5%:x gives id Speed and value
     * +5%:x. Strings with no colon or a leading colon are skipped.
     */
    public static List<QualityEntry> getEntries(class_1799 stack) {
        List<QualityEntry> entries = new ArrayList<>();
        if (stack == null || stack.method_7960()) return entries;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return entries;
        
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(ENTRIES_KEY)) return entries;
        
        // 8 = string tag type
        class_2499 list = eqNbt.method_10554(ENTRIES_KEY, 8);
        for (int i = 0; i < list.size(); i++) {
            String entryStr = list.method_10608(i);
            int colonIdx = entryStr.indexOf(':');
            if (colonIdx > 0) {
                String id = entryStr.substring(0, colonIdx);
                String value = entryStr.substring(colonIdx + 1);
                entries.add(new QualityEntry(id, value));
            }
        }
        return entries;
    }

    /**
     * Replaces the whole list, writing each entry as id:value. An id that contains a colon would
     * be split at that colon when read back.
     */
    public static void setEntries(class_1799 stack, List<QualityEntry> entries) {
        if (stack == null || stack.method_7960()) return;
        
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        for (QualityEntry entry : entries) {
            list.add(class_2519.method_23256(entry.getId() + ":" + entry.getValue()));
        }
        eqNbt.method_10566(ENTRIES_KEY, list);
        saveEqNbt(stack, eqNbt);
    }

    /**
     * Returns a new mutable list, which addEffect edits and writes back.
     */
    public static List<String> getEffectIds(class_1799 stack) {
        List<String> effects = new ArrayList<>();
        if (stack == null || stack.method_7960()) return effects;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return effects;
        
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(EFFECTS_KEY)) return effects;
        
        class_2499 list = eqNbt.method_10554(EFFECTS_KEY, 8);
        for (int i = 0; i < list.size(); i++) {
            effects.add(list.method_10608(i));
        }
        return effects;
    }

    /**
     * Ids that EffectRegistry.findById cannot resolve are dropped from the result but stay stored
     * on the item.
     */
    public static List<EffectRegistry.EffectDef> getEffects(class_1799 stack) {
        List<EffectRegistry.EffectDef> result = new ArrayList<>();
        for (String id : getEffectIds(stack)) {
            EffectRegistry.EffectDef def = EffectRegistry.findById(id);
            if (def != null) {
                result.add(def);
            }
        }
        return result;
    }

    public static void setEffectIds(class_1799 stack, List<String> effectIds) {
        if (stack == null || stack.method_7960()) return;
        
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        for (String id : effectIds) {
            list.add(class_2519.method_23256(id));
        }
        eqNbt.method_10566(EFFECTS_KEY, list);
        saveEqNbt(stack, eqNbt);
    }

    /**
     * Skips the write when the id is already present, so each effect appears at most once.
     */
    public static void addEffect(class_1799 stack, EffectRegistry.EffectDef effect) {
        if (effect == null) return;
        List<String> effects = getEffectIds(stack);
        if (!effects.contains(effect.id())) {
            effects.add(effect.id());
            setEffectIds(stack, effects);
        }
    }

    public static int getVirtualDamage(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(VIRTUAL_DAMAGE_KEY) ? eqNbt.method_10550(VIRTUAL_DAMAGE_KEY) : 0;
    }

    /**
     * Negative damage is stored as 0.
     */
    public static void setVirtualDamage(class_1799 stack, int damage) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        eqNbt.method_10569(VIRTUAL_DAMAGE_KEY, Math.max(0, damage));
        saveEqNbt(stack, eqNbt);
    }

    /**
     * Removes the EQ compound and the Unbreakable flag, and clears the tag completely when nothing
     * else is left in it.
     */
    public static void removeQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            nbt.method_10551(NBT_KEY);
            nbt.method_10551("Unbreakable");
            if (nbt.method_33133()) {
                stack.method_7980(null);
            }
        }
    }

    /**
     * Uses cumulative thresholds on a value in [0,1): COMMON 40%, FINE 25%, EXCELLENT 18%, EPIC
     * 10%, LEGENDARY 5% and MYTHIC 2%. A roll of 0.9 falls between 0.83 and 0.93 and gives EPIC.
     * INFERIOR is never returned.
     */
    public static QualityLevel rollRandomQuality(Random random) {
        float roll = random.nextFloat();
        if (roll < 0.4) return QualityLevel.COMMON;
        if (roll < 0.65) return QualityLevel.FINE;
        if (roll < 0.83) return QualityLevel.EXCELLENT;
        if (roll < 0.93) return QualityLevel.EPIC;
        if (roll < 0.98) return QualityLevel.LEGENDARY;
        return QualityLevel.MYTHIC;
    }

    /**
     * Uses its own table of 35, 25, 18, 12, 7 and 3 percent, then overwrites the quality, resets
     * the level to 0 and replaces the entries. Effects, virtual damage and any existing
     * Unbreakable flag are left as they were.
     */
    public static QualityLevel generateRandomQuality(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return null;
        
        float roll = random.nextFloat();
        QualityLevel quality;
        if (roll < 0.35) quality = QualityLevel.COMMON;
        else if (roll < 0.6) quality = QualityLevel.FINE;
        else if (roll < 0.78) quality = QualityLevel.EXCELLENT;
        else if (roll < 0.9) quality = QualityLevel.EPIC;
        else if (roll < 0.97) quality = QualityLevel.LEGENDARY;
        else quality = QualityLevel.MYTHIC;
        
        setQuality(stack, quality);
        setLevel(stack, 0);
        
        List<QualityEntry> entries = generateRandomEntries(stack, quality, random);
        setEntries(stack, entries);
        
        return quality;
    }

    /**
     * Builds entries without writing them to the stack. Definitions are picked with replacement,
     * so one can appear twice, and each entry rolls its own color tier. The entry id is the
     * definition's display name. Returns an empty list when no definition applies to the stack.
     */
    public static List<QualityEntry> generateRandomEntries(class_1799 stack, QualityLevel quality, Random random) {
        List<QualityEntry> entries = new ArrayList<>();
        List<EntryRegistry.EntryDef> availableEntries = EntryRegistry.getEntriesForItem(stack);
        if (availableEntries.isEmpty()) return entries;
        
        int count = EntryRegistry.getRandomEntryCount(quality, random);
        // Cap the number of entries at 255
        count = Math.min(count, 255);
        for (int i = 0; i < count; i++) {
            EntryRegistry.EntryDef def = availableEntries.get(random.nextInt(availableEntries.size()));
            EntryRegistry.ColorTier tier = EntryRegistry.rollColorTier(quality, random);
            double value = EntryRegistry.generateValueForTier(def, tier, random);
            String displayValue = EntryRegistry.formatEntryValue(def, value);
            entries.add(new QualityEntry(def.displayName(), displayValue));
        }
        
        return entries;
    }

    /**
     * Raises the level by one with no cost check and returns true for any non-empty stack. The
     * random effect is added only when one is found and it is not already present.
     */
    public static boolean upgradeLevel(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return false;
        
        int currentLevel = getLevel(stack);
        setLevel(stack, currentLevel + 1);
        
        EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(stack, random);
        if (effect != null) {
            addEffect(stack, effect);
        }
        
        return true;
    }

    /**
     * Creates the stack's tag and an empty EQ compound on first use, so every setter leaves the
     * stack with a tag.
     */
    private static class_2487 getOrCreateEqNbt(class_1799 stack) {
        class_2487 nbt = stack.method_7948();
        if (!nbt.method_10545(NBT_KEY)) {
            nbt.method_10566(NBT_KEY, new class_2487());
        }
        return nbt.method_10562(NBT_KEY);
    }

    private static void saveEqNbt(class_1799 stack, class_2487 eqNbt) {
        class_2487 nbt = stack.method_7948();
        nbt.method_10566(NBT_KEY, eqNbt);
    }
}
