/*
 * Keeps an experience store for each player as a level plus the experience held inside that level,
 * in the compound from IEntityDataSaver.getPersistentData. Each player has two independent stores
 * chosen by isEnder, and the overloads without that flag use the ordinary one. Reads go through
 * getForgeNbt, which first creates a zeroed store if none exists. setTotalExp and setExp convert
 * between a flat total and the level/experience pair using getCapacity, and depositExp and
 * withdrawExp move experience between the store and the player.
 */
package net.eq.quality;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class ForgeData {
    public static final String NBT_KEY = "EQForgeData";
    public static final String ENDER_NBT_KEY = "EnderEQForgeData";
    public static final String LEVEL_KEY = "Level";
    public static final String EXP_KEY = "Exp";
    
    /**
     * This is the step size of capacity rather than a fixed cost per level: level n holds (n + 1)
     * * 1000.
     */
    public static final int EXP_PER_LEVEL = 1000;
    public static final int MAX_LEVEL = Integer.MAX_VALUE;

    /**
     * The player is cast to IEntityDataSaver, so any player passed in must implement it or a
     * ClassCastException is thrown. A missing store is created with Level 0 and Exp 0, so reads on
     * a new player return zeros.
     */
    private static class_2487 getForgeNbt(class_1657 player, boolean isEnder) {
        IEntityDataSaver saver = (IEntityDataSaver) player;
        class_2487 data = saver.getPersistentData();
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        
        if (!data.method_10545(key)) {
            class_2487 forgeNbt = new class_2487();
            forgeNbt.method_10569(LEVEL_KEY, 0);
            forgeNbt.method_10569(EXP_KEY, 0);
            data.method_10566(key, forgeNbt);
        }
        
        return data.method_10562(key);
    }

    private static void saveForgeNbt(class_1657 player, boolean isEnder, class_2487 forgeNbt) {
        IEntityDataSaver saver = (IEntityDataSaver) player;
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        saver.getPersistentData().method_10566(key, forgeNbt);
    }

    public static int getLevel(class_1657 player) {
        return getLevel(player, false);
    }
    
    public static int getExp(class_1657 player) {
        return getExp(player, false);
    }
    
    public static int getCapacity(class_1657 player) {
        return getCapacity(getLevel(player, false));
    }
    
    public static int getTotalExp(class_1657 player) {
        return getTotalExp(player, false);
    }
    
    public static void setTotalExp(class_1657 player, int totalExp) {
        setTotalExp(player, false, totalExp);
    }

    public static int depositExp(class_3222 player, int amount) {
        return depositExp(player, false, amount);
    }

    public static int withdrawExp(class_3222 player, int amount) {
        return withdrawExp(player, false, amount);
    }

    public static boolean consumeExp(class_1657 player, int amount) {
        return consumeExp(player, false, amount);
    }

    public static void setExp(class_1657 player, int exp) {
        setExp(player, false, exp);
    }

    public static void setLevel(class_1657 player, int level) {
        setLevel(player, false, level);
    }

    public static void init(class_1657 player) {
        init(player, false);
    }

    public static String getDisplayString(class_1657 player) {
        return getDisplayString(player, false);
    }

    public static int getLevel(class_1657 player, boolean isEnder) {
        return getForgeNbt(player, isEnder).method_10550(LEVEL_KEY);
    }

    public static int getExp(class_1657 player, boolean isEnder) {
        return getForgeNbt(player, isEnder).method_10550(EXP_KEY);
    }

    /**
     * Capacity grows linearly with level: level 0 holds 1000 and level 4 holds 5000.
     */
    public static int getCapacity(int level) {
        return (level + 1) * EXP_PER_LEVEL;
    }

    /**
     * Sums the capacities of every completed level and adds the current Exp, so level 2 with Exp
     * 300 gives 1000 + 2000 + 300 = 3300.
     */
    public static int getTotalExp(class_1657 player, boolean isEnder) {
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        
        int total = 0;
        for (int i = 0; i < level; i++) {
            total += getCapacity(i);
        }
        total += exp;
        return total;
    }

    /**
     * Rebuilds the level and Exp from a flat total by subtracting capacities from level 0 upward
     * until the remainder fits, so 3300 becomes level 2 with Exp 300, the inverse of getTotalExp.
     * Negative totals are treated as 0, and a level counter that wraps below zero is reset to 0.
     */
    public static void setTotalExp(class_1657 player, boolean isEnder, int totalExp) {
        if (totalExp < 0) totalExp = 0;
        
        int level = 0;
        int exp = totalExp;
        
        while (true) {
            int capacity = getCapacity(level);
            if (exp < capacity) break;
            exp -= capacity;
            level++;
            if (level < 0) {
                level = 0;
                break;
            }
        }
        
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, level);
        forgeNbt.method_10569(EXP_KEY, exp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    /**
     * Returns how much was moved, or 0 for a non-positive amount. Unless method_7337 is true, the
     * amount is capped at field_7495 and taken from the player with method_7255; when it is true,
     * the full amount is credited without taking anything. For example, amount 500 with field_7495
     * at 200 deposits 200.
     */
    public static int depositExp(class_3222 player, boolean isEnder, int amount) {
        if (amount <= 0) return 0;
        
        int canDeposit = amount;
        
        if (!player.method_7337()) {
            int playerTotalExp = player.field_7495;
            if (playerTotalExp < canDeposit) {
                canDeposit = playerTotalExp;
            }
        }
        
        if (canDeposit > 0) {
            if (!player.method_7337()) {
                player.method_7255(-canDeposit);
            }
            
            setTotalExp(player, isEnder, getTotalExp(player, isEnder) + canDeposit);
        }
        
        return canDeposit;
    }

    /**
     * Takes at most the stored total and lowers the store first, then pays out through method_7255
     * unless method_7337 is true. The return value is the amount actually withdrawn.
     */
    public static int withdrawExp(class_3222 player, boolean isEnder, int amount) {
        if (amount <= 0) return 0;
        
        int totalExp = getTotalExp(player, isEnder);
        int canWithdraw = Math.min(amount, totalExp);
        
        if (canWithdraw > 0) {
            setTotalExp(player, isEnder, totalExp - canWithdraw);
            
            if (!player.method_7337()) {
                player.method_7255(canWithdraw);
            }
        }
        
        return canWithdraw;
    }

    /**
     * All or nothing: when the store holds less than amount, it returns false and changes nothing.
     */
    public static boolean consumeExp(class_1657 player, boolean isEnder, int amount) {
        int totalExp = getTotalExp(player, isEnder);
        
        if (totalExp < amount) {
            return false;
        }
        
        setTotalExp(player, isEnder, totalExp - amount);
        return true;
    }

    /**
     * Sets Exp within the current level, carrying any overflow into higher levels and borrowing
     * from lower levels when the value is negative. Level 1 with exp 2500 becomes level 2 with Exp
     * 500, and level 2 with exp -500 becomes level 1 with Exp 1500. A deficit still left at level
     * 0 is clamped to 0.
     */
    public static void setExp(class_1657 player, boolean isEnder, int exp) {
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        int level = forgeNbt.method_10550(LEVEL_KEY);
        
        while (true) {
            int capacity = getCapacity(level);
            if (exp < capacity) break;
            exp -= capacity;
            level++;
            if (level < 0) {
                level = 0;
            }
        }
        
        while (exp < 0 && level > 0) {
            level--;
            int capacity = getCapacity(level);
            exp = exp + capacity;
        }
        if (exp < 0) exp = 0;

        forgeNbt.method_10569(LEVEL_KEY, level);
        forgeNbt.method_10569(EXP_KEY, exp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    /**
     * Negative levels become 0, and the stored Exp is left as is without being checked against the
     * new capacity.
     */
    public static void setLevel(class_1657 player, boolean isEnder, int level) {
        if (level < 0) level = 0;
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, level);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    public static void init(class_1657 player, boolean isEnder) {
        getForgeNbt(player, isEnder);
    }

    public static int getCapacity(class_1657 player, boolean isEnder) {
        return getCapacity(getLevel(player, isEnder));
    }

    /**
     * The label depends on isEnder, and the text shows the level, Exp over the current capacity
     * and the flat total, for example Lv.2 (300/3000) with a total of 3300.
     */
    public static String getDisplayString(class_1657 player, boolean isEnder) {
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        int capacity = getCapacity(level);
        int total = getTotalExp(player, isEnder);
        
        String name = isEnder ? "末影锻造炉" : "锻造炉";
        return name + " Lv." + level + " (" + exp + "/" + capacity + ") 总经验: " + total;
    }
}
