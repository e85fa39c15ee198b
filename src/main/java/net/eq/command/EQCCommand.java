/*
 * Defines the /eqc command tree and its handlers. The quality branch checks the target's held
 * stack and resolves the quality name. It takes entries either at random from QualityData or from
 * the user's JSON, and writes quality, level 0, an empty effect list and the entries only after
 * every check passes. The level branch works on the executing player's own stack, requires an
 * existing quality, and rebuilds the effect list with one random-effect draw per level. Two
 * suggestion providers offer quality names and entry JSON templates.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

/**
 * EQ 命令处理器
 * 
 * 命令格式:
 * /eqc <玩家> <品质> - 给予玩家手上装备品质（使用该品质随机词条）
 * /eqc <玩家> <品质> <词条JSON> - 给予玩家手上装备品质（使用指定词条）
 * /eqc level <等级> - 设置自己手上装备等级（根据等级随机获得特效）
 * 
 * 词条数量需≤255。
 * 
 * JSON格式说明：
 * - 对象格式: {"eq": [{"id": "词条id", "lvl": 数值}, ...]}
 * - 数组格式: [{"id": "词条id", "lvl": 数值}, ...]
 * - 字段别名: 可用 lvl 或 v 表示效果值，两者都有时以 lvl 为准
 * - 数字类型: lvl 支持数字(10)或字符串("10")，内部自动转字符串
 */
public class EQCCommand {
    private static final Gson GSON = new Gson();

    /** 转换颜色代码后生成文本 */
    private static class_5250 text(String msg) {
        return class_2561.method_43470(ColorCode.translateAltCodes(msg));
    }

    public static void register(CommandDispatcher<class_2168> dispatcher, 
                                 class_7157 registryAccess, 
                                 class_2170.class_5364 environment) {

        // 主命令 eqc + 等级设置子命令
        dispatcher.register(class_2170.method_9247("eqc")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("level")
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
                                .executes(context -> executeLevel(context, 
                                        IntegerArgumentType.getInteger(context, "level")))))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("quality", StringArgumentType.string())
                                .suggests(QualitySuggestionProvider.INSTANCE)
                                .executes(context -> execute(context,
                                        class_2186.method_9315(context, "target"),
                                        StringArgumentType.getString(context, "quality"),
                                        null))
                                .then(class_2170.method_9244("entries", StringArgumentType.greedyString())
                                        .suggests(EntrySuggestionProvider.INSTANCE)
                                        .executes(context -> execute(context,
                                                class_2186.method_9315(context, "target"),
                                                StringArgumentType.getString(context, "quality"),
                                                StringArgumentType.getString(context, "entries"))))))
        );
    }

    /**
     * /eqc level <等级> - 设置手上物品的等级（品质不变，根据等级随机获得特效）
     */
    private static int executeLevel(CommandContext<class_2168> context, int targetLevel) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        // This branch has no target argument, so a source that is not a player gets the error
        // here.
        if (player == null) {
            source.method_9213(text("&c此命令只能由玩家执行！"));
            return 0;
        }

        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            source.method_9213(text("&c你手上没有物品！"));
            return 0;
        }

        // 检查是否有品质
        if (!QualityData.hasQuality(stack)) {
            source.method_9213(text("&c此物品还没有品质，请先设置品质！"));
            return 0;
        }

        // 更新等级
        QualityData.setLevel(stack, targetLevel);

        // 清空并重新生成特效
        QualityData.setEffectIds(stack, new ArrayList<>());
        int effectCount = 0;
        // One draw per level: level 3 makes three getRandomEffect calls, and null results are
        // skipped, so effectCount can end below targetLevel.
        for (int i = 0; i < targetLevel; i++) {
            EffectRegistry.EffectDef randomEffect = EffectRegistry.getRandomEffect(stack, new Random());
            if (randomEffect != null) {
                QualityData.addEffect(stack, randomEffect);
                effectCount++;
            }
        }

        // The feedback lambda can only capture an effectively final variable, hence this copy of
        // the counter.
        final int finalEffectCount = effectCount;
        source.method_9226(() -> text(
                "&e已将物品等级设置为 " + targetLevel + "，获得 " + finalEffectCount + " 个特效"
        ), false);

        return 1;
    }

    private static int execute(CommandContext<class_2168> context, 
                               class_3222 target, 
                               String qualityName, 
                               String entriesJson) {
        class_2168 source = context.getSource();

        // 获取手持物品
        class_1799 stack = target.method_6047();
        // Every check, including the JSON parse and the size limit, runs before the stack is
        // changed, so each early return leaves the held item as it was.
        if (stack.method_7960()) {
            source.method_9213(text("&c" + target.method_5477().getString() + " 手上没有物品！"));
            return 0;
        }

        // 检查是否支持品质/等级系统
        if (!EntryRegistry.canHaveQuality(stack)) {
            source.method_9213(text("&c此物品不支持装备品质！"));
            return 0;
        }

        // 检查品质是否有效
        QualityLevel quality = QualityLevel.fromName(qualityName);
        if (quality == null) {
            source.method_9213(text("&c无效的品质等级：" + qualityName + "。可用品质：劣质/普通/优秀/精良/史诗/传说/神话"));
            return 0;
        }

        // 未指定词条时根据品质随机生成词条
        List<QualityEntry> entries;
        // Only an empty string counts as missing; text that becomes empty only after trim reaches
        // parseEntriesJson, which returns an empty list, so the quality is then set with no
        // entries instead of random ones.
        if (entriesJson == null || entriesJson.isEmpty()) {
            // 根据品质自动生成词条
            entries = QualityData.generateRandomEntries(stack, quality, new Random());
        } else {
            // 玩家指定的词条
            try {
                entries = parseEntriesJson(entriesJson.trim());
            } catch (Exception e) {
                source.method_9213(text("&c词条JSON解析失败：" + e.getMessage()));
                return 0;
            }
        }

        // 验证并设置词条
        if (entries.size() >= 256) {
            source.method_9213(text("&c词条数量不能超过255个！当前：" + entries.size()));
            return 0;
        }
        
        // 设置品质
        QualityData.setQuality(stack, quality);
        
        // 重置等级和特效（从头开始构建）
        QualityData.setLevel(stack, 0);
        QualityData.setEffectIds(stack, new ArrayList<>());
        
        QualityData.setEntries(stack, entries);

        // 构建反馈消息
        class_5250 msg = class_2561.method_43473()
                .method_10852(text("&a已将 &f"))
                .method_10852(stack.method_7964())
                .method_10852(text(" &a设置为 &f"))
                .method_10852(text("[" + quality.getDisplayName() + "]")
                        .method_10862(class_2583.field_24360.method_10977(quality.getColor())))
                .method_10852(text(" &aLv.0 &7（" + entries.size() + "个词条）"));

        source.method_9226(() -> msg, false);
        
        // One extra feedback line goes out per entry, numbered from 1; index is a final copy
        // because the lambda needs it.
        if (!entries.isEmpty()) {
            for (int i = 0; i < entries.size(); i++) {
                final int index = i;
                QualityEntry entry = entries.get(i);
                source.method_9226(() -> text(
                        "  &7词条" + (index + 1) + ": &e" + entry.getDisplay()), false);
            }
        }

        return 1;
    }

    /**
     * 解析词条JSON字符串
     * 
     * 支持两种格式：
     * 1. 数组格式: [{"id": "词条id", "lvl": 数值}, ...]
     * 2. 对象格式: {"eq": [{"id": "词条id", "lvl": 数值}, ...]}
     * 
     * 字段别名支持:
     * - lvl 或 v: 效果值（优先取 lvl）
     * - id: 词条标识符
     * 
     * 数值类型支持：
     * - 数字类型: {"lvl": 10} -> 自动转为 "10"
     * - 字符串类型: 保持原样
     */
    private static List<QualityEntry> parseEntriesJson(String jsonStr) throws Exception {
        List<QualityEntry> entries = new ArrayList<>();
        
        // A whitespace-only entries argument trims to empty and ends here with no entries.
        if (jsonStr.isEmpty()) {
            return entries;
        }
        
        // 检测JSON格式类型
        JsonArray eqArray;
        // Only the first character picks the format: text starting with [ is parsed as an array,
        // and anything else goes to the object branch, where text that is not a JSON object makes
        // parsing throw.
        if (jsonStr.startsWith("[")) {
            // 数组格式
            eqArray = GSON.fromJson(jsonStr, JsonArray.class);
        } else {
            // 对象格式 {"eq": [...]}
            JsonObject root = GSON.fromJson(jsonStr, JsonObject.class);
            if (!root.has("eq")) {
                throw new Exception("JSON缺少'eq'字段，或请直接使用数组格式 [{\"id\":\"x\",\"lvl\":a}]");
            }
            // getAsJsonArray throws when eq holds anything but an array, and execute reports that
            // as a parse failure.
            eqArray = root.getAsJsonArray("eq");
        }

        // {"eq":[]} yields an empty list rather than an error, so the quality is set with zero
        // entries.
        if (eqArray == null || eqArray.size() == 0) {
            return entries;
        }

        // Entries keep array order, and duplicates are not merged: two elements with the same id
        // become two entries.
        for (JsonElement elem : eqArray) {
            // A non-object element, such as a bare string, makes getAsJsonObject throw and aborts
            // the whole parse without returning partial results.
            JsonObject entryObj = elem.getAsJsonObject();
            
            // 获取id字段（必需）
            if (!entryObj.has("id")) {
                throw new Exception("词条缺少\"id\"字段");
            }
            String id = entryObj.get("id").getAsString();
            if (id == null || id.isEmpty()) {
                throw new Exception("词条ID不能为空");
            }
            
            // 获取效果值（lvl或v）
            String value;
            // A JSON null under lvl is a JsonNull, not Java null, so v is not tried and the
            // getAsString call below throws.
            JsonElement vElem = entryObj.get("lvl");
            if (vElem == null) {
                vElem = entryObj.get("v");
            }
            if (vElem == null) {
                throw new Exception("词条 \"" + id + "\" 缺少\"lvl\"或\"v\"字段");
            }
            
            // 处理数值类型：
            // - JSON数字(10, 1.5) -> 自动转为字符串 "10", "1.5"
            // - JSON字符串 -> 保持原样
            if (vElem.isJsonPrimitive()) {
                JsonPrimitive prim = vElem.getAsJsonPrimitive();
                if (prim.isNumber()) {
                    // JSON数字类型 -> 自动转字符串（处理 10 -> "10", 1.5 -> "1.5"）
                    value = prim.getAsNumber().toString();
                } else {
                    // JSON字符串类型 -> 保持原样
                    value = prim.getAsString();
                }
            } else {
                // 其他类型（数组/对象...）-> 尝试转字符串
                value = vElem.getAsString();
            }
            
            entries.add(new QualityEntry(id, value));
        }

        return entries;
    }

    /** 品质等级补全提供器 */
    private static class QualitySuggestionProvider implements SuggestionProvider<class_2168> {
        static final QualitySuggestionProvider INSTANCE = new QualitySuggestionProvider();

        @Override
        public CompletableFuture<Suggestions> getSuggestions(
                CommandContext<class_2168> context, SuggestionsBuilder builder) {
            // A case-insensitive prefix test on either the display name or the enum constant name;
            // empty input matches every level.
            String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
            for (QualityLevel ql : QualityLevel.values()) {
                String disp = ql.getDisplayName().toLowerCase(Locale.ROOT);
                String eng = ql.name().toLowerCase(Locale.ROOT);
                if (disp.startsWith(remaining) || eng.startsWith(remaining)) {
                    // The display name is quoted because StringArgumentType.string() accepts
                    // characters other than digits, ASCII letters and _ - . + only inside quotes.
                    builder.suggest("\"" + ql.getDisplayName() + "\"");
                    builder.suggest(ql.name());
                }
            }
            return builder.buildFuture();
        }
    }

    /** 词条JSON模板补全 */
    private static class EntrySuggestionProvider implements SuggestionProvider<class_2168> {
        static final EntrySuggestionProvider INSTANCE = new EntrySuggestionProvider();

        @Override
        public CompletableFuture<Suggestions> getSuggestions(
                CommandContext<class_2168> context, SuggestionsBuilder builder) {
            String remaining = builder.getRemaining();
            String lower = remaining.toLowerCase(Locale.ROOT);

            // 收集所有词条id/显示名
            Set<String> names = new LinkedHashSet<>();
            // Every EntryRegistry field whose type is exactly EntryDef is read as a static value,
            // and an inaccessible field is skipped silently; getDeclaredFields promises no field
            // order.
            for (Field field : EntryRegistry.class.getDeclaredFields()) {
                if (field.getType() == EntryRegistry.EntryDef.class) {
                    try {
                        EntryRegistry.EntryDef def = (EntryRegistry.EntryDef) field.get(null);
                        names.add(def.displayName());
                        names.add(def.id());
                    } catch (IllegalAccessException ignored) {}
                }
            }

            // For each name, the bare name is offered when it starts with the lowercased input,
            // and the fragment and full template are offered when they merely contain it.
            for (String name : names) {
                String nameLower = name.toLowerCase(Locale.ROOT);
                // 匹配词条名/id
                if (nameLower.startsWith(lower)) {
                    builder.suggest(name);
                }
                // 匹配JSON片段
                String frag = "\"id\":\"" + name + "\",\"lvl\":1";
                if (frag.toLowerCase(Locale.ROOT).contains(lower)) {
                    builder.suggest(frag);
                }
                // 匹配完整数组模板
                String full = "[{\"id\":\"" + name + "\",\"lvl\":1}]";
                if (full.toLowerCase(Locale.ROOT).contains(lower)) {
                    builder.suggest(full);
                }
            }

            // Each suggestion replaces text from the builder's start, so accepting one overwrites
            // everything typed in that argument.
            return builder.buildFuture();
        }
    }
}
