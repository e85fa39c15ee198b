/*
 * Wires server-side Fabric listeners that give eligible item stacks a random quality and turn each
 * stack's quality entries and effect ids into combat, mining and passive bonuses. Attacks,
 * incoming damage to players, block breaks, item-entity loads, player joins and every server tick
 * each call QualityData.generateRandomQuality on stacks that EntryRegistry accepts but that still
 * lack quality, so stats are filled in the first time a stack is used or seen. A melee hit builds
 * a total damage figure, applies extra effects, stores the surplus in EQBonusDamage and spawns a
 * floating text entity. The end-of-tick listener then animates and expires that entity through
 * DAMAGE_DISPLAYS, and it refreshes armor attribute modifiers for each player at a rate limited by
 * PLAYER_BUFF_COOLDOWNS. None of this runs until register has added the listeners.
 */
package net.eq.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.eq.quality.ColorCode;
import net.eq.quality.EQBonusDamage;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_8111;
import net.minecraft.class_8113;

/**
 * Holds only static state and static helpers, so the two maps below are shared by every listener
 * that register installs, across all worlds and players.
 */
public class QualityEventHandler {

    /**
     * Shared generator for per-hit and per-event chance rolls. Quality generation does not use it;
     * those calls get a fresh Random seeded from the world's own generator.
     */
    private static final Random RANDOM = new Random();
    /**
     * Maps a spawned text entity's UUID to its animation record. showDamageNumber adds entries,
     * and the tick listener removes them through its iterator once they expire or their entity is
     * gone. A concurrent map lets that removal run safely while other listeners insert.
     */
    private static final Map<UUID, DamageDisplayInfo> DAMAGE_DISPLAYS = new ConcurrentHashMap<>();
    /**
     * Per player, maps a cooldown name to the world tick at which it last fired. In this class the
     * only key is "armor_buff", read and written by the tick listener.
     */
    private static final Map<UUID, Map<String, Long>> PLAYER_BUFF_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Animation state for one damage number. birthTick and expiryTick are world ticks used to
     * compute age and time left. baseScale is multiplied by the per-age curve in the tick
     * listener. driftX and driftZ are added to the entity's position on every tick, and worldKey
     * finds the world again so the entity can be looked up by displayUuid.
     */
    private record DamageDisplayInfo(
            UUID displayUuid, long birthTick, long expiryTick,
            boolean isCrit, boolean isHeal,
            float baseScale, double driftX, double driftZ,
            class_5321<class_1937> worldKey
    ) {}

    /**
     * Installs all six listeners. Only the attack callback and the end-of-tick callback share
     * state, through DAMAGE_DISPLAYS, and it is written by one and read by the other.
     */
    public static void register() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Returns before any roll or quality generation when world.field_9236 is set. This
            // also guards the later cast of world to class_3218.
            if (world.field_9236) return class_1269.field_5811;

            if (entity instanceof class_1309 target) {
                // baseDamage is the attacker's class_5134.field_23721 attribute value. Every bonus
                // below is added to it or scaled from it.
                class_1799 weapon = player.method_5998(hand);
                double baseDamage = player.method_26825(class_5134.field_23721);
                double bonusDamage = 0;
                boolean isCrit = false;

                // An empty stack, or one EntryRegistry rejects, skips straight to the plain number
                // at the end.
                boolean hasQuality = !weapon.method_7960() && EntryRegistry.canHaveQuality(weapon);
                if (hasQuality) {
                    // Lazily rolls quality on the first hit with an unrolled weapon, so its stats
                    // already count for this same hit.
                    if (!QualityData.hasQuality(weapon))
                        QualityData.generateRandomQuality(weapon, new Random(world.field_9229.method_43055()));

                    // Checked again because generation may still leave the stack without quality.
                    // In that case control falls through to the plain base-damage number.
                    if (QualityData.hasQuality(weapon)) {
                        QualityLevel quality = QualityData.getQuality(weapon);
                        List<QualityEntry> entries = QualityData.getEntries(weapon);

                        // The multiplier adds only its excess over 1.0. With baseDamage 6 and a
                        // multiplier of 1.5, bonusDamage becomes 3. A multiplier at or below 1.0
                        // adds nothing and never reduces damage.
                        if (quality != null && quality.getDamageMultiplier() > 1.0)
                            bonusDamage += baseDamage * (quality.getDamageMultiplier() - 1.0);

                        // Flat weapon-damage entries are summed, because each one adds its numeric
                        // value. With the example above plus one entry of 2, bonusDamage is 5.
                        for (QualityEntry entry : entries) {
                            String id = entry.getId();
                            if (id.equals("武器伤害") || id.equals("weapon_damage"))
                                bonusDamage += entry.getNumericValue();
                        }

                        // Every crit-chance entry rolls on its own, and any single success makes
                        // the hit critical. One entry of 25 gives a 25% chance; two such entries
                        // give two separate 25% rolls.
                        for (QualityEntry entry : entries) {
                            String id = entry.getId();
                            if ((id.equals("暴击率") || id.equals("crit_chance"))
                                    && RANDOM.nextDouble() < entry.getNumericValue() / 100.0)
                                isCrit = true;
                        }

                        double totalDamage = baseDamage + bonusDamage;
                        // On a crit, only the first crit-damage entry is used because of the
                        // break. Its percentage scales the total, and then the total is doubled
                        // anyway. Example: total 11 with a 50 entry becomes 11 × 1.5 = 16.5, then
                        // 33.
                        if (isCrit) {
                            for (QualityEntry entry : entries) {
                                String id = entry.getId();
                                if (id.equals("暴击伤害") || id.equals("crit_damage")) {
                                    totalDamage *= 1.0 + entry.getNumericValue() / 100.0;
                                    break;
                                }
                            }
                            totalDamage *= 2.0;
                        }

                        // Chances of the same kind are summed across entries before one roll is
                        // made. Two ignite entries of 15 and 20 give a single 35% roll.
                        double totalIgnite = 0, totalWither = 0, totalPoison = 0;
                        for (QualityEntry entry : entries) {
                            String id = entry.getId();
                            if (id.equals("点燃几率") || id.equals("ignite_chance"))
                                totalIgnite += entry.getNumericValue();
                            else if (id.equals("凋零几率") || id.equals("wither_chance"))
                                totalWither += entry.getNumericValue();
                            else if (id.equals("中毒几率") || id.equals("poison_chance"))
                                totalPoison += entry.getNumericValue();
                        }
                        // The three rolls are independent, so one hit can trigger all three. A
                        // summed chance of 100 or more always succeeds.
                        if (RANDOM.nextDouble() * 100 < totalIgnite) target.method_5639(5);
                        if (RANDOM.nextDouble() * 100 < totalWither)
                            target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
                        if (RANDOM.nextDouble() * 100 < totalPoison)
                            target.method_6092(new class_1293(class_1294.field_5899, 80, 0));

                        // The chance entries were already resolved above, so they are skipped
                        // here. Each remaining entry gets the final total, including crit scaling.
                        for (QualityEntry entry : entries) {
                            String id = entry.getId();
                            if (id.equals("点燃几率") || id.equals("ignite_chance")
                                    || id.equals("凋零几率") || id.equals("wither_chance")
                                    || id.equals("中毒几率") || id.equals("poison_chance"))
                                continue;
                            applyWeaponEntry(player, target, entry, totalDamage);
                        }

                        // Effect ids are handled separately from numeric entries, but they use the
                        // same totalDamage.
                        applyWeaponEffects(player, target, weapon, totalDamage);

                        // Only a positive surplus over the attribute damage is recorded, keyed by
                        // the target's method_5667 id. When bonuses or crit raise nothing, no
                        // record is written.
                        if (totalDamage > baseDamage)
                            EQBonusDamage.set(target.method_5667(), totalDamage - baseDamage);

                        // Shows the computed total, not the amount the target finally takes after
                        // any other reductions.
                        showDamageNumber((class_3218) world, target, totalDamage, isCrit, false);
                        return class_1269.field_5811;
                    }
                }

                // Reached for weapons without quality. The number shown is the raw attribute
                // damage and is never marked critical.
                showDamageNumber((class_3218) world, target, baseDamage, false, false);
                return class_1269.field_5811;
            }
            return class_1269.field_5811;
        });

        // Returning false from ALLOW_DAMAGE cancels the damage. Only the dodge roll below does
        // that; every other path allows the damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                // Rolls quality onto worn armor lazily, the first time the wearer is hit.
                for (class_1799 armor : player.method_5661()) {
                    if (EntryRegistry.canHaveQuality(armor) && !QualityData.hasQuality(armor))
                        QualityData.generateRandomQuality(armor, new Random(player.method_37908().field_9229.method_43055()));
                }

                // The offhand is rolled only when EntryRegistry.isShield accepts it.
                class_1799 offhand = player.method_6079();
                if (EntryRegistry.isShield(offhand) && !QualityData.hasQuality(offhand))
                    QualityData.generateRandomQuality(offhand, new Random(player.method_37908().field_9229.method_43055()));

                // Runs before the dodge roll. Armor effects therefore still fire on a hit that
                // dodge then cancels, and the same holds for the entry and shield steps that
                // follow.
                applyArmorEffectsOnDamage(player, source, amount);

                for (class_1799 armor : player.method_5661()) {
                    if (!QualityData.hasQuality(armor)) continue;
                    for (QualityEntry entry : QualityData.getEntries(armor))
                        applyArmorEntry(player, source, entry);
                }

                // Shield entries count only while method_6039 is true and the stack from
                // method_6030 is a non-empty class_1819 item. Holding a shield without that state
                // adds nothing.
                class_1799 shield = player.method_6030();
                boolean isBlocking = player.method_6039()
                        && !shield.method_7960()
                        && shield.method_7909() instanceof class_1819;
                if (isBlocking && QualityData.hasQuality(shield)) {
                    for (QualityEntry entry : QualityData.getEntries(shield))
                        applyShieldEntry(player, source, entry, shield);
                    applyShieldEffects(player, source, amount, shield);
                }

                // Dodge is considered only when the source has an entity from method_5529. Sources
                // without one can never be dodged.
                if (source.method_5529() != null) {
                    float totalDodge = 0;
                    for (class_1799 armor : player.method_5661()) {
                        if (!QualityData.hasQuality(armor)) continue;
                        for (QualityEntry entry : QualityData.getEntries(armor)) {
                            if (entry.getId().equals("闪避") || entry.getId().equals("dodge"))
                                totalDodge += entry.getNumericValue();
                        }
                    }
                    // Dodge values from all armor pieces add up into one roll. Pieces with 15 and
                    // 10 give a 25% chance to cancel the hit.
                    if (totalDodge > 0 && RANDOM.nextDouble() < totalDodge / 100.0) {
                        player.method_7353(class_2561.method_43470(ColorCode.translateAltCodes("&b闪避!")), true);
                        return false;
                    }
                }
            }
            return true;
        });

        // Runs after a block is broken. Entries apply to the stack from method_6047 at that
        // moment.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return;
            class_1799 tool = player.method_6047();
            if (EntryRegistry.canHaveQuality(tool) && !QualityData.hasQuality(tool))
                QualityData.generateRandomQuality(tool, new Random(world.field_9229.method_43055()));
            // Stops when EntryRegistry rejects the tool or when generation produced no quality.
            if (!QualityData.hasQuality(tool)) return;
            for (QualityEntry entry : QualityData.getEntries(tool))
                applyToolEntry(world, player, pos, state, entry, tool);
        });

        // Item stacks on dropped entities get their quality as soon as the entity loads. A stack
        // is therefore already rolled before any player picks it up.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1542 itemEntity) {
                class_1799 stack = itemEntity.method_6983();
                if (EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack))
                    QualityData.generateRandomQuality(stack, new Random(world.field_9229.method_43055()));
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // One time value, read from server.method_30002(), serves as the clock for every
            // player's cooldown and every display's age in this pass.
            long worldTime = server.method_30002().method_8510();

            for (class_3222 player : server.method_3760().method_14571()) {
                // Called for every online player on every tick, before the inventory scan.
                ForgeData.init(player);

                // Scans every inventory slot on each tick, so an unrolled eligible stack gains
                // quality within a tick of arriving by any route.
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    class_1799 stack = player.method_31548().method_5438(i);
                    if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack))
                        QualityData.generateRandomQuality(stack, new Random(player.method_37908().field_9229.method_43055()));
                }

                UUID pid = player.method_5667();
                // Buffs are refreshed when more than 60 ticks have passed. With a last value of
                // 100, the next refresh happens at tick 161. A new player starts at 0, so the
                // first refresh comes once worldTime passes 60.
                Map<String, Long> cooldowns = PLAYER_BUFF_COOLDOWNS.computeIfAbsent(pid, k -> new HashMap<>());
                long lastBuff = cooldowns.getOrDefault("armor_buff", 0L);
                if (worldTime - lastBuff > 60) {
                    cooldowns.put("armor_buff", worldTime);
                    applyPersistentArmorBuffs(player);
                }
            }

            // An explicit iterator is used so expired or orphaned records can be removed during
            // the loop.
            var dmgIt = DAMAGE_DISPLAYS.entrySet().iterator();
            while (dmgIt.hasNext()) {
                Map.Entry<UUID, DamageDisplayInfo> entry = dmgIt.next();
                DamageDisplayInfo info = entry.getValue();
                long age = worldTime - info.birthTick();
                long remaining = info.expiryTick() - worldTime;
                class_1297 display = null;
                // A missing world or a missing entity both leave display null. That record is then
                // dropped, either as expired or in the else branch.
                class_3218 displayWorld = server.method_3847(info.worldKey());
                if (displayWorld != null) display = displayWorld.method_14190(info.displayUuid());

                // Expiry wins over animation. A live entity is discarded through method_31472
                // before its record is removed.
                if (remaining <= 0) {
                    if (display != null && display.method_5805()) display.method_31472();
                    dmgIt.remove();
                    continue;
                }

                // Four phases over the 40-tick life. Scale multiplier: 0.35 → 1.7 over ticks 0–3,
                // 1.7 → 1.3 by tick 15, 1.3 → 1.0 by 28, then 1.0 → 0.7. Opacity stays at 255
                // until 15, falls to 155 by 28, then to 0 at 40.
                if (display != null && display.method_5805()) {
                    float scaleMul;
                    int opacity;
                    double dy;

                    // Pop-in: at age 0 the multiplier is 0.35, which matches the scale
                    // showDamageNumber spawns with, so there is no jump on the first tick.
                    if (age <= 3) {
                        float t = age / 3f;
                        scaleMul = 0.35f + t * 1.35f;
                        opacity = 255;
                        dy = 0.15 * (1.0 - t * 0.3);
                    } else if (age <= 15) {
                        float t = (age - 3) / 12f;
                        scaleMul = 1.7f - t * 0.4f;
                        opacity = 255;
                        dy = 0.04 * (1.0 - t * 0.7);
                    } else if (age <= 28) {
                        float t = (age - 15) / 13f;
                        scaleMul = 1.3f - t * 0.3f;
                        opacity = 255 - (int)(t * 100);
                        dy = 0.02;
                    } else {
                        float t = (age - 28) / 12f;
                        scaleMul = 1.0f - t * 0.3f;
                        opacity = (int)(155 * (1 - t));
                        dy = 0.01;
                    }

                    // Each tick adds both the fixed horizontal drift and the phase's rise, so the
                    // number floats upward and sideways.
                    display.method_5814(
                            display.method_23317() + info.driftX(),
                            display.method_23318() + dy,
                            display.method_23321() + info.driftZ()
                    );

                    // Reads the entity's full NBT, replaces only transformation and text_opacity,
                    // and writes it back. Every other tag set at spawn is kept.
                    class_2487 tdNbt = display.method_5647(new class_2487());
                    tdNbt.method_10566("transformation", createTransformationNbt(info.baseScale() * scaleMul, 0));
                    // Clamped at zero because the byte cast of a negative value would wrap.
                    tdNbt.method_10567("text_opacity", (byte) Math.max(0, opacity));
                    display.method_5651(tdNbt);
                } else {
                    // The entity has died or cannot be found, but the record has not expired. The
                    // record is dropped without further action.
                    dmgIt.remove();
                }
            }
        });

        // Does the same setup as the tick listener when a player joins, so stacks are rolled at
        // connection time.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            ForgeData.init(player);

            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack))
                    QualityData.generateRandomQuality(stack, new Random(player.method_37908().field_9229.method_43055()));
            }
        });
    }

    // ==================== 伤害数字显示 ====================

    private static void showDamageNumber(class_3218 world, class_1309 target, double damage, boolean isCrit, boolean isHeal) {
        // Zero or negative damage spawns nothing and records nothing.
        if (damage <= 0) return;

        // The string "infinite" returned by formatDamage selects the special rainbow text instead
        // of a number.
        String dmgStr = EQBonusDamage.formatDamage(damage);
        boolean isInfinite = "infinite".equals(dmgStr);
        // The escaped form is what gets spliced into the hand-built JSON below. The unescaped text
        // could break the JSON string.
        String safeStr = escapeJson(dmgStr);

        // Spreads the number up to 0.25 blocks either side of the target horizontally. It also
        // sits 1.5 above the top of the target, taken as the method_23318 value plus method_17682.
        double x = target.method_23317() + (RANDOM.nextDouble() - 0.5) * 0.5;
        double y = target.method_23318() + target.method_17682() + 1.5;
        double z = target.method_23321() + (RANDOM.nextDouble() - 0.5) * 0.5;

        String textJson;
        // The branch order sets the priority: infinite beats heal, and heal beats crit. This
        // branch uses fixed letters and ignores safeStr.
        if (isInfinite) {
            textJson = "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true,\"extra\":[" +
                    "{\"text\":\"i\",\"color\":\"#FF5555\",\"bold\":true}," +
                    "{\"text\":\"n\",\"color\":\"#FFAA00\",\"bold\":true}," +
                    "{\"text\":\"f\",\"color\":\"#FFFF55\",\"bold\":true}," +
                    "{\"text\":\"i\",\"color\":\"#55FF55\",\"bold\":true}," +
                    "{\"text\":\"n\",\"color\":\"#55FFFF\",\"bold\":true}," +
                    "{\"text\":\"i\",\"color\":\"#AA00AA\",\"bold\":true}," +
                    "{\"text\":\"t\",\"color\":\"#FF55FF\",\"bold\":true}," +
                    "{\"text\":\"e\",\"color\":\"#FFAAAA\",\"bold\":true}," +
                    "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true}" +
                    "]}";
        } else if (isHeal) {
            textJson = "{\"text\":\"♥ +" + safeStr + "\",\"color\":\"#55FF55\",\"bold\":true}";
        } else if (isCrit) {
            textJson = "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true,\"extra\":[" +
                    "{\"text\":\" " + safeStr + " \",\"color\":\"#FF6600\",\"bold\":true}," +
                    "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true}" +
                    "]}";
        } else {
            textJson = "{\"text\":\"" + safeStr + "\",\"color\":\"#FF3333\",\"bold\":true}";
        }

        // The text entity is built first, then configured through NBT, and only after that spawned
        // and tracked.
        class_8113.class_8123 textDisplay = new class_8113.class_8123(class_1299.field_42457, world);
        textDisplay.method_5814(x, y, z);

        // Larger base scales mark rarer cases: infinite 6, crit 5, normal 4, heal 3.
        float baseScale = isInfinite ? 6.0f :
                isCrit ? 5.0f :
                        isHeal ? 3.0f : 4.0f;
        // Starts at 35% of baseScale, matching the tick animation's multiplier at age 0. A crit
        // therefore spawns at 1.75.
        float initialScale = baseScale * 0.35f;

        // Reads the entity's default NBT so that writing it back with method_5651 keeps the fields
        // not set here.
        class_2487 nbt = textDisplay.method_5647(new class_2487());
        nbt.method_10582("text", textJson);
        nbt.method_10582("billboard", "center");
        nbt.method_10567("text_opacity", (byte) 255);
        nbt.method_10556("shadow", true);
        nbt.method_10556("see_through", false);
        nbt.method_10569("background_color", 0x40000000);

        nbt.method_10566("transformation", createTransformationNbt(initialScale, 0));

        textDisplay.method_5651(nbt);
        world.method_8649(textDisplay);

        // Each drift component falls between -0.0125 and 0.0125 per tick, about half a block at
        // most over the 40-tick life.
        double driftX = (RANDOM.nextDouble() - 0.5) * 0.025;
        double driftZ = (RANDOM.nextDouble() - 0.5) * 0.025;
        // The 40-tick lifetime is counted from the target world's own time.
        long expiry = world.method_8510() + 40;

        // The record is stored after the entity is spawned, keyed by that entity's method_5667
        // value, which the tick listener later looks up.
        DAMAGE_DISPLAYS.put(textDisplay.method_5667(),
                new DamageDisplayInfo(textDisplay.method_5667(), world.method_8510(), expiry, isCrit, isHeal, baseScale, driftX, driftZ, world.method_27983()));

        // Particles and sound follow the same branch priority as the text. Only the infinite and
        // crit cases play a sound.
        if (isInfinite) {
            world.method_14199(class_2398.field_11207, x, y + 0.3, z, 30, 0.8, 0.8, 0.8, 0.1);
            world.method_14199(class_2398.field_11208, x, y + 0.3, z, 25, 0.6, 0.6, 0.6, 0.2);
            world.method_14199(class_2398.field_11248, x, y + 0.6, z, 15, 0.5, 0.5, 0.5, 0.1);
            world.method_14199(class_2398.field_11216, x, y + 0.4, z, 20, 0.5, 0.5, 0.5, 0.05);
            world.method_8396(null, target.method_24515(), class_3417.field_15152, class_3419.field_15248, 0.6f, 0.8f);
        } else if (isCrit) {
            world.method_14199(class_2398.field_11205, x, y + 0.3, z, 25, 0.5, 0.5, 0.5, 0.25);
            world.method_14199(class_2398.field_11208, x, y + 0.3, z, 15, 0.4, 0.4, 0.4, 0.15);
            world.method_14199(class_2398.field_11248, x, y + 0.6, z, 8, 0.3, 0.3, 0.3, 0.06);
            world.method_14199(class_2398.field_11240, x, y, z, 10, 0.3, 0.3, 0.3, 0.02);
            world.method_8396(null, target.method_24515(), class_3417.field_15016, class_3419.field_15248, 0.8f, 1.2f);
        } else if (isHeal) {
            world.method_14199(class_2398.field_11201, x, y, z, 10, 0.5, 0.5, 0.5, 0.05);
            world.method_14199(class_2398.field_11211, x, y, z, 6, 0.4, 0.4, 0.4, 0.05);
            world.method_14199(class_2398.field_11207, x, y + 0.2, z, 5, 0.3, 0.3, 0.3, 0.02);
        } else {
            world.method_14199(class_2398.field_11209, x, y, z, 6, 0.4, 0.4, 0.4, 0.0);
            world.method_14199(class_2398.field_11227, x, y, z, 3, 0.3, 0.3, 0.3, 0.0);
        }
    }

    /**
     * Builds a transformation tag with translation (0, translateY, 0), the same scale on all three
     * axes, and fixed rotation lists (0, 0, 0, 1). Because of this, only size changes over the
     * animation. Every caller in this class passes 0 for translateY.
     */
    private static class_2487 createTransformationNbt(float scale, float translateY) {
        class_2499 translation = new class_2499();
        translation.add(class_2494.method_23244(0f));
        translation.add(class_2494.method_23244(translateY));
        translation.add(class_2494.method_23244(0f));

        class_2499 scaleList = new class_2499();
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));

        class_2499 leftRot = new class_2499();
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(1f));

        class_2499 rightRot = new class_2499();
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(1f));

        class_2487 transform = new class_2487();
        transform.method_10566("translation", translation);
        transform.method_10566("scale", scaleList);
        transform.method_10566("left_rotation", leftRot);
        transform.method_10566("right_rotation", rightRot);
        return transform;
    }

    /**
     * Backslashes must be doubled before quotes are escaped. Otherwise the backslashes added for
     * quotes would be doubled as well. Example: a"b becomes a\"b.
     */
    private static String escapeJson(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // ==================== 词条效果 ====================

    private static void applyWeaponEntry(class_1657 player, class_1309 target, QualityEntry entry, double totalDamage) {
        // Handles only the life-steal and sweep-range ids. Any other id passes through the switch
        // with no effect.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "生命偷取": case "life_steal":
                // Returns a percentage of the final hit. Total 20 with value 10 passes 2.0 to
                // method_6025. A zero or negative result is skipped.
                float stealHp = (float)(totalDamage * (value / 100));
                if (stealHp > 0) player.method_6025(stealHp); break;
            case "横扫范围": case "sweep_range":
                // The percentage value becomes extra reach in blocks. A value of 50 gives a radius
                // of 2.5, and each living entity in range other than the target and player takes
                // 30% of the hit.
                float sweepPct = (float)(value / 100);
                for (class_1309 nearby : target.method_37908().method_8390(class_1309.class,
                        target.method_5829().method_1014(2.0 + sweepPct),
                        e -> e != target && e != player && e.method_5805())) {
                    // The inflated box also catches corners beyond the radius. This distance check
                    // trims the set back to 2.0 plus sweepPct.
                    if (nearby.method_5739(target) <= 2.0 + sweepPct)
                        nearby.method_5643(player.method_48923().method_48802(player), (float)(totalDamage * 0.3f));
                } break;
        }
    }

    /**
     * Handles one entry of the tool after a block break. Drop-rate and XP act on this break, while
     * the fortune and silk-touch entries rewrite the tool's enchantments each time a block breaks.
     */
    private static void applyToolEntry(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, QualityEntry entry, class_1799 tool) {
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "产出率": case "drop_rate":
                // Value is a percent chance. A value of 30 spawns an extra drop on about 30% of
                // breaks.
                if (RANDOM.nextDouble() * 100 < value) {
                    class_2248 block = state.method_26204();
                    // With the class_1893.field_9099 enchantment, the drop is the block's own
                    // item. Its count is max(1, nextInt(fortune + 2)), so fortune 0 always gives 1
                    // and fortune 2 gives 1 to 3.
                    boolean hasSilkTouch = class_1890.method_8225(class_1893.field_9099, tool) > 0;
                    class_1799 extraDrop;
                    if (hasSilkTouch) {
                        int fortune = class_1890.method_8225(class_1893.field_9130, tool);
                        int count = Math.max(1, RANDOM.nextInt(fortune + 2));
                        extraDrop = new class_1799(block.method_8389(), count);
                    } else {
                        // Without it, the two listed blocks each drop 4 to 20 of their own listed
                        // item. Any other block drops 1 to 5 of its own item.
                        if (block == class_2246.field_10171) {
                            int count = 4 + RANDOM.nextInt(17);
                            extraDrop = new class_1799(class_1802.field_8601, count);
                        } else if (block == class_2246.field_10213) {
                            int count = 4 + RANDOM.nextInt(17);
                            extraDrop = new class_1799(class_1802.field_8155, count);
                        } else {
                            int count = 1 + RANDOM.nextInt(5);
                            extraDrop = new class_1799(block.method_8389(), count);
                        }
                    }
                    // The extra drop is spawned as a separate item entity at the block's center.
                    // It does not change the normal drops.
                    class_1542 itemEntity = new class_1542(world,
                            pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                            extraDrop);
                    world.method_8649(itemEntity);
                } break;
            case "经验加成": case "xp_bonus":
                // XP is granted only for blocks whose method_36555 value is above zero. The amount
                // is ceil(value / 100) with a minimum of 1, so 30 gives 1 and 150 gives 2.
                if (state.method_26204().method_36555() > 0.0f && value > 0)
                    player.method_7255(Math.max(1, (int)Math.ceil(value / 100.0))); break;
            case "时运": case "fortune":
                // The value is truncated to an enchantment level. Any positive level replaces the
                // one already on the tool.
                int level = (int) value;
                if (level > 0) addEnchantmentSafe(tool, class_1893.field_9130, level); break;
            case "精准采集": case "silk_touch":
                if (value > 0) addEnchantmentSafe(tool, class_1893.field_9099, 1); break;
        }
    }

    /**
     * Copies the stack's current enchantment map, puts the new level in it and writes the whole
     * map back. Other enchantments are kept, but an existing level of the same enchantment is
     * overwritten even if it was higher.
     */
    private static void addEnchantmentSafe(class_1799 stack, class_1887 enchantment, int level) {
        if (level <= 0) return;
        Map<class_1887, Integer> existing = class_1890.method_8222(stack);
        Map<class_1887, Integer> updated = new HashMap<>(existing);
        updated.put(enchantment, level);
        class_1890.method_8214(updated, stack);
    }

    /**
     * The entry's value is not used. Any fire-resist entry grants 100 ticks of
     * class_1294.field_5918 whenever the source matches one of the four class_8111 keys.
     */
    private static void applyArmorEntry(class_3222 player, class_1282 source, QualityEntry entry) {
        String id = entry.getId();
        switch (id) {
            case "火焰抗性": case "fire_resist":
                if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42335)
                        || source.method_49708(class_8111.field_42338) || source.method_49708(class_8111.field_42339))
                    player.method_6092(new class_1293(class_1294.field_5918, 100, 0)); break;
        }
    }

    /**
     * Runs only while the shield is raised, but it checks method_6039 again for each
     * attacker-based entry.
     */
    private static void applyShieldEntry(class_3222 player, class_1282 source, QualityEntry entry, class_1799 shield) {
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "盾击伤害": case "shield_bash":
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    attacker.method_5643(player.method_48923().method_48812(player), (float) value);
                    // Knockback is the horizontal direction from player to attacker, scaled to
                    // length 0.5, with a fixed vertical part of 0.2.
                    class_243 kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.5);
                    attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                } break;
            case "盾反伤害": case "shield_reflect":
                // The value is a percent chance. When it succeeds, the attacker takes 15% of the
                // player's method_6063 value, not of the incoming amount.
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039() && RANDOM.nextDouble() < value / 100) {
                    float reflectDmg = (float)(player.method_6063() * 0.15);
                    attacker.method_5643(player.method_48923().method_48818(player), reflectDmg);
                } break;
        }
    }

    /**
     * Effect ids on the shield act on every blocked hit with no chance roll. A shield carrying
     * both a shield_bash entry and a shield_bash effect strikes twice.
     */
    private static void applyShieldEffects(class_3222 player, class_1282 source, float amount, class_1799 shield) {
        if (!player.method_6039()) return;
        for (String effectId : QualityData.getEffectIds(shield)) {
            switch (effectId) {
                case "shield_reflect":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(player.method_48923().method_48818(player), amount * 0.3f);
                    break;
                case "shield_thorn":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(player.method_48923().method_48818(player), player.method_6063() * 0.05f);
                    break;
                case "thorn_armor": case "反甲":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(player.method_48923().method_48818(player), amount * 0.3f);
                    break;
                case "shield_bash":
                    if (source.method_5529() instanceof class_1309 attacker) {
                        attacker.method_5643(player.method_48923().method_48812(player), 5f);
                        class_243 kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.4);
                        attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                    } break;
                case "shield_fire":
                    if (source.method_5529() instanceof class_1309 attacker) attacker.method_5639(3); break;
                // Recognized here but has no action.
                case "shield_fortress": break;
            }
        }
    }

    /**
     * Sums each armor stat across all worn pieces with quality, then replaces this class's named
     * modifiers. Because the modifiers are replaced on each call, repeated refreshes never stack.
     */
    private static void applyPersistentArmorBuffs(class_3222 player) {
        float totalHealthBonus = 0, totalArmorBonus = 0, totalSpeed = 0, totalKnockbackResist = 0;
        float totalLuck = 0, totalWaterBreathing = 0;
        for (class_1799 armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (QualityEntry entry : QualityData.getEntries(armor)) {
                double value = entry.getNumericValue();
                switch (entry.getId()) {
                    case "生命值": case "health_bonus": totalHealthBonus += (float) value; break;
                    case "护甲": case "armor_bonus": totalArmorBonus += (float) value; break;
                    case "速度": case "move_speed": totalSpeed += (float) value; break;
                    // Knockback resistance is given in percent. A total of 50 becomes a modifier
                    // of 0.5.
                    case "击退抗性": case "knockback_resist": totalKnockbackResist += (float)(value / 100); break;
                    case "幸运值": case "luck": totalLuck += (float) value; break;
                    case "水下呼吸": case "water_breathing": totalWaterBreathing += (float) value; break;
                }
            }
        }

        // Max health is read before and after the change. When it rises, current health is
        // rescaled to keep the same fraction: 10 of 20 becomes 12 of 24. When it falls, current
        // health is left as it is.
        float oldMaxHealth = (float) player.method_26825(class_5134.field_23716);
        applyAttributeModifier(player, class_5134.field_23716, "eq_health_bonus", totalHealthBonus);
        float newMaxHealth = (float) player.method_26825(class_5134.field_23716);
        if (newMaxHealth > oldMaxHealth + 0.01f) {
            float ratio = player.method_6032() / oldMaxHealth;
            player.method_6033(Math.min(newMaxHealth, ratio * newMaxHealth));
        }

        applyAttributeModifier(player, class_5134.field_23724, "eq_armor_bonus", totalArmorBonus);
        // Speed values are scaled by 0.001, so a total of 20 gives a modifier of 0.02.
        applyAttributeModifier(player, class_5134.field_23719, "eq_speed_bonus", totalSpeed * 0.001f);
        applyAttributeModifier(player, class_5134.field_23718, "eq_kb_resist", totalKnockbackResist);
        applyAttributeModifier(player, class_5134.field_23726, "eq_luck_bonus", totalLuck);

        // The effect is granted only when the total exceeds 0.5. The amplifier is the whole part
        // minus one, clamped at 0, so 0.6 and 1 both give 0 and a total of 3 gives 2. Its 100-tick
        // duration outlasts the refresh interval of about 60 ticks.
        if (totalWaterBreathing > 0.5f) {
            int amplifier = Math.max(0, (int) totalWaterBreathing - 1);
            player.method_6092(new class_1293(class_1294.field_5923, 100, amplifier, false, false, true));
        }
    }

    /**
     * The modifier id is derived only from name, so every call for the same name hits the same
     * modifier. The old one is removed before a new one is added, which keeps exactly one per
     * name.
     */
    private static void applyAttributeModifier(class_3222 player, class_1320 attribute, String name, float value) {
        class_1324 instance = player.method_5996(attribute);
        if (instance == null) return;
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        if (instance.method_6199(id) != null) instance.method_6200(id);
        // A value within 0.001 of zero adds nothing back, so taking off the gear leaves the
        // attribute with no modifier from this name.
        if (Math.abs(value) > 0.001)
            instance.method_26837(new class_1322(id, name, value, class_1322.class_1323.field_6328));
    }

    // ==================== 武器/铠甲特效 ====================

    private static void applyWeaponEffects(class_1657 player, class_1309 target, class_1799 weapon, double damage) {
        // Runs once per quality hit with the final damage. Each effect id acts on its own, and
        // some roll their own chance.
        for (String effectId : QualityData.getEffectIds(weapon)) {
            switch (effectId) {
                // Returns 10% of the hit, so a 20-damage hit passes 2.0 to method_6025.
                case "vampire": player.method_6025((float)(damage * 0.1)); break;
                case "night_bringer":
                    if (RANDOM.nextDouble() < 0.1) target.method_6092(new class_1293(class_1294.field_5919, 60, 0)); break;
                case "home_run":
                    // Throws the target away from the player with horizontal strength 3.0 and
                    // vertical 0.5 on a 20% roll.
                    if (RANDOM.nextDouble() < 0.2) {
                        class_243 kb = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(3.0);
                        target.method_5762(kb.field_1352, 0.5, kb.field_1350);
                    } break;
                case "blaster":
                    if (RANDOM.nextDouble() < 0.1)
                        target.method_37908().method_8537(null, target.method_23317(), target.method_23318(), target.method_23321(), 1.5f, false, class_1937.class_7867.field_40888); break;
                case "executioner":
                    // Needs both a 5% roll and the target below 20% of its method_6063 value. It
                    // then deals 9999.
                    if (RANDOM.nextDouble() < 0.05 && target.method_6032() < target.method_6063() * 0.2f)
                        target.method_5643(player.method_48923().method_48802(player), 9999.0f); break;
                case "combo":
                    if (RANDOM.nextDouble() < 0.1)
                        target.method_5643(player.method_48923().method_48802(player), (float)(damage * 0.5)); break;
                case "elemental_shaman":
                    if (RANDOM.nextDouble() < 0.1)
                        switch (RANDOM.nextInt(3)) {
                            case 0: target.method_5639(5); break;
                            case 1: target.method_6092(new class_1293(class_1294.field_5899, 60, 0)); break;
                            case 2: target.method_6092(new class_1293(class_1294.field_5909, 60, 1)); break;
                        } break;
                case "berserker":
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0)); break;
                case "sweep":
                    // Unlike sweep-range, this has no distance trim. Everything alive in the box
                    // inflated by 3 around the target, except the target and player, takes 40% of
                    // the hit.
                    for (class_1309 nearby : target.method_37908().method_8390(class_1309.class,
                            target.method_5829().method_1014(3), e -> e != target && e != player && e.method_5805()))
                        nearby.method_5643(player.method_48923().method_48802(player), (float)(damage * 0.4)); break;
                case "crushing":
                    // Adds 5 to the method_7919 value of each non-empty armor piece on the target
                    // for which method_7963 is true.
                    for (class_1799 armor : target.method_5661())
                        if (!armor.method_7960() && armor.method_7963()) armor.method_7974(armor.method_7919() + 5); break;
                case "light_weapon":
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0)); break;
            }
        }
    }

    /**
     * Runs for every effect id on every worn piece with quality. Two pieces with the same id
     * trigger it twice.
     */
    private static void applyArmorEffectsOnDamage(class_3222 player, class_1282 source, float amount) {
        for (class_1799 armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (String effectId : QualityData.getEffectIds(armor)) {
                switch (effectId) {
                    case "regeneration": player.method_6092(new class_1293(class_1294.field_5924, 60, 0)); break;
                    case "fire_walker": player.method_6092(new class_1293(class_1294.field_5918, 60, 0)); break;
                    case "calm_mind":
                        // Removes six listed effects from the player on each hit taken.
                        player.method_6016(class_1294.field_5899); player.method_6016(class_1294.field_5920);
                        player.method_6016(class_1294.field_5909); player.method_6016(class_1294.field_5911);
                        player.method_6016(class_1294.field_5916); player.method_6016(class_1294.field_5919); break;
                    case "unstable":
                        if (RANDOM.nextDouble() < 0.1 && source.method_5529() instanceof class_1309 attacker)
                            player.method_37908().method_8537(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), 1.0f, false, class_1937.class_7867.field_40888); break;
                    case "ender_shift":
                        // On a 30% roll, moves the player horizontally in a random direction by 3
                        // to 8 blocks, keeping height. At angle 0 and distance 3, x grows by 3.
                        if (RANDOM.nextDouble() < 0.3) {
                            double angle = RANDOM.nextDouble() * Math.PI * 2;
                            double dist = 3.0 + RANDOM.nextDouble() * 5.0;
                            player.method_20620(player.method_23317() + Math.cos(angle)*dist, player.method_23318(), player.method_23321() + Math.sin(angle)*dist);
                        } break;
                    case "fire_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3) attacker.method_5639(5); break;
                    case "water_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5909, 60, 2)); break;
                    case "scavenger":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5916, 60, 0)); break;
                }
            }
        }
    }
}
