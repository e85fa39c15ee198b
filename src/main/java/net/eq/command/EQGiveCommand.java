/*
 * Registers a permission-gated give command that can also attach equipment quality data to the
 * items it hands out. register builds the Brigadier tree, and all three executable branches lead
 * into give. give first parses the optional bracketed eqData string, using parseEntries and
 * fixUnquotedKeys for its entry list, then builds one item template and splits the count into
 * stacks no larger than the template's method_7914 value. Each stack is tagged through QualityData
 * and inserted into, or dropped at, each target. Every error path sends a message and returns 0
 * before any item is handed out.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

public class EQGiveCommand {

    /**
     * One shared Gson instance; parseEntries only uses it to read a JsonArray.
     */
    private static final Gson GSON = new Gson();
    /**
     * Matches an identifier key that follows { or a comma and precedes a colon, keeping the
     * delimiter in group 1 and the key in group 2; keys already in quotes do not match because a
     * quote cannot start the identifier.
     */
    private static final Pattern UNQUOTED_KEY = Pattern.compile("(\\{|\\,)\\s*([a-zA-Z_][a-zA-Z0-9_]*)\\s*:");

    /**
     * Every message this command sends is built here, so &-style codes such as &c in the message
     * strings go through ColorCode.translateAltCodes before becoming a text component.
     */
    private static class_5250 text(String msg) {
        return class_2561.method_43470(ColorCode.translateAltCodes(msg));
    }

    /**
     * The three executes blocks supply defaults for missing trailing arguments: without a count
     * the count is 1 and there is no eqData, and eqData can only be given after an explicit count.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
                                 class_7157 registryAccess,
                                 class_2170.class_5364 environment) {
        dispatcher.register(class_2170
                .method_9247("give")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                .executes(ctx -> give(
                                        ctx.getSource(),
                                        class_2287.method_9777(ctx, "item"),
                                        class_2186.method_9312(ctx, "targets"),
                                        1,
                                        null))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> give(
                                                ctx.getSource(),
                                                class_2287.method_9777(ctx, "item"),
                                                class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                null))
                                        .then(class_2170.method_9244("eqData", StringArgumentType.greedyString())
                                                .executes(ctx -> give(
                                                        ctx.getSource(),
                                                        class_2287.method_9777(ctx, "item"),
                                                        class_2186.method_9312(ctx, "targets"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        StringArgumentType.getString(ctx, "eqData"))))))));
    }

    /**
     * Returns the total handed out, count times the number of targets; for example 100 items to 3
     * players returns 300. A null or empty eqDataRaw means a plain give with no quality data.
     */
    private static int give(class_2168 source,
                             class_2290 itemArg,
                             Collection<class_3222> targets,
                             int count,
                             String eqDataRaw) {
        // Both stay null for a plain give: a non-null quality turns on the tagging step, and
        // non-null entries replace the random entry roll.
        QualityLevel quality = null;
        List<QualityEntry> entries = null;

        if (eqDataRaw != null && !eqDataRaw.isEmpty()) {
            String raw = eqDataRaw.trim();
            if (!raw.startsWith("[") || !raw.endsWith("]")) {
                source.method_9213(text("&cEQ参数格式错误，需要 [...] 包裹。示例: [q:\"神话\":{id:\"武器伤害\",lvl:9}]"));
                return 0;
            }
            // With the sample [q:"神话":{id:"武器伤害",lvl:9}], inner becomes q:"神话":{id:"武器伤害",lvl:9},
            // and once the q: prefix is cut below, "神话":{id:"武器伤害",lvl:9}.
            String inner = raw.substring(1, raw.length() - 1).trim();
            if (!inner.startsWith("q:")) {
                source.method_9213(text("&cEQ参数必须以 q: 开头"));
                return 0;
            }
            inner = inner.substring(2).trim();

            String qualityName;
            // The first :{ separates the name from the entry list; in the sample it sits right
            // after the quoted name, so qualityName is the quoted text and entriesRaw keeps the
            // leading brace as {id:"武器伤害",lvl:9}. Without :{ the whole remainder is the quality
            // name and entries stay null.
            int colonBrace = inner.indexOf(":{");
            if (colonBrace >= 0) {
                qualityName = inner.substring(0, colonBrace).trim();
                String entriesRaw = inner.substring(colonBrace + 1).trim();
                if (!entriesRaw.isEmpty()) {
                    try {
                        entries = parseEntries(entriesRaw);
                    } catch (Exception e) {
                        source.method_9213(text("&c词条解析失败: " + e.getMessage()));
                        return 0;
                    }
                }
            } else {
                qualityName = inner.trim();
            }

            // Surrounding quotes are optional, so q:神话 and q:"神话" name the same quality.
            if (qualityName.startsWith("\"") && qualityName.endsWith("\"") && qualityName.length() >= 2) {
                qualityName = qualityName.substring(1, qualityName.length() - 1);
            }
            quality = QualityLevel.fromName(qualityName);
            if (quality == null) {
                source.method_9213(text("&c无效品质: &f" + qualityName + "&c。可用: 劣质/普通/优秀/精良/史诗/传说/神话 / INFERIOR/COMMON/..."));
                return 0;
            }
        }

        class_1799 template;
        try {
            // A template with count 1; the real stack sizes are set on the per-stack results in
            // the loop below.
            template = itemArg.method_9781(1, false);
        } catch (CommandSyntaxException e) {
            source.method_9213(text("&c物品解析失败: " + e.getMessage()));
            return 0;
        }

        // The quality check on the template runs only when eqData named a quality; plain gives
        // skip it.
        if (quality != null && !EntryRegistry.canHaveQuality(template)) {
            source.method_9213(text("&c此物品不支持装备品质！"));
            return 0;
        }

        int targetsCount = targets.size();
        for (class_3222 player : targets) {
            int remaining = count;
            while (remaining > 0) {
                // Splits the count into full stacks plus a remainder: with a count of 100 and a
                // method_7914 value of 64, the loop makes a stack of 64 and then one of 36.
                int stackSize = Math.min(remaining, template.method_7914());
                class_1799 stack = template.method_7972();
                stack.method_7939(stackSize);
                remaining -= stackSize;

                // Each stack is reset to level 0 with no effect ids before its entries are set.
                // Parsed entries are the same list for every stack, while without them
                // generateRandomEntries runs once per stack with a new Random, so two stacks from
                // one give can roll different entries.
                if (quality != null) {
                    QualityData.setQuality(stack, quality);
                    QualityData.setLevel(stack, 0);
                    QualityData.setEffectIds(stack, new ArrayList<>());
                    List<QualityEntry> finalEntries;
                    if (entries != null) {
                        finalEntries = entries;
                    } else {
                        finalEntries = QualityData.generateRandomEntries(stack, quality, new Random());
                    }
                    QualityData.setEntries(stack, finalEntries);
                }

                // If the inventory refuses the stack or takes only part of it, whatever remains in
                // stack is dropped at the player instead.
                boolean inserted = player.method_31548().method_7394(stack);
                if (!inserted || !stack.method_7960()) {
                    class_1542 itemEntity = player.method_7328(stack, false);
                    if (itemEntity != null) {
                        itemEntity.method_6975();
                    }
                }
            }
        }

        // Feedback reports the per-target count and the number of targets, and appends the
        // quality's display name when one was set.
        String itemName = template.method_7964().getString();
        if (quality != null) {
            String qDisplay = quality.getDisplayName();
            source.method_9226(() -> class_2561.method_43473()
                    .method_10852(text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count))
                    .method_10852(text(" &7[&r" + qDisplay + "&7]")), true);
        } else {
            source.method_9226(() -> text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count), true);
        }
        return count * targetsCount;
    }

    private static List<QualityEntry> parseEntries(String raw) throws Exception {
        String s = raw.trim();
        s = fixUnquotedKeys(s);
        // The brackets turn a comma-separated run of objects into one JSON array:
        // {"id":"a","lvl":1},{"id":"b","v":2} becomes a two-element array.
        s = "[" + s + "]";
        JsonArray arr;
        try {
            arr = GSON.fromJson(s, JsonArray.class);
        } catch (JsonSyntaxException e) {
            throw new Exception("JSON格式错误: " + e.getMessage());
        }
        // An empty array yields an empty list, which give treats as explicit entries, so no random
        // entries are rolled.
        if (arr == null || arr.size() == 0) {
            return Collections.emptyList();
        }

        List<QualityEntry> entries = new ArrayList<>();
        for (JsonElement elem : arr) {
            // Each element must be an object; getAsJsonObject throws otherwise, and give reports
            // the exception.
            JsonObject obj = elem.getAsJsonObject();
            if (!obj.has("id")) {
                throw new Exception("词条缺少 \"id\" 字段");
            }
            String id = obj.get("id").getAsString();
            // lvl takes precedence over v when both are present.
            JsonElement vElem = obj.get("lvl");
            if (vElem == null) {
                vElem = obj.get("v");
            }
            if (vElem == null) {
                throw new Exception("词条 \"" + id + "\" 缺少 \"lvl\" 或 \"v\" 字段");
            }
            String value;
            if (vElem.isJsonPrimitive()) {
                JsonPrimitive prim = vElem.getAsJsonPrimitive();
                // Numbers are turned back into their string form and strings are kept as they are,
                // so QualityEntry always receives its value as a String.
                value = prim.isNumber() ? prim.getAsNumber().toString() : prim.getAsString();
            } else {
                value = vElem.getAsString();
            }
            entries.add(new QualityEntry(id, value));
        }
        return entries;
    }

    // Wraps bare object keys in quotes so the lenient entry syntax parses as JSON
    private static String fixUnquotedKeys(String raw) {
        // Example: {id:"x", lvl:9} becomes {"id":"x","lvl":9}; the replacement also drops any
        // spaces between the delimiter, the key and the colon.
        return UNQUOTED_KEY.matcher(raw).replaceAll("$1\"$2\":");
    }
}
