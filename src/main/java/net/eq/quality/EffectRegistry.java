/*
 * Fixed effect definitions, with one list per item kind in the same order as EntryRegistry's kind
 * numbers. Effects are looked up by id or picked at random for a stack. getRandomEffect uses
 * EntryRegistry.kindOf to turn a stack into an index into BY_KIND. The second group is empty,
 * which is why tools get null.
 */
package net.eq.quality;

import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1799;

/**
 * 特效注册表：装备升级时随机获得的特效（工具没有特效）
 */
public class EffectRegistry {

    /** 特效定义：id、中文名、提示框中的颜色 */
    public record EffectDef(String id, String displayName, class_124 color) {}

    /** 按物品种类（武器、工具、护甲、盾牌）排列的特效 */
    private static final List<List<EffectDef>> BY_KIND = List.of(
            List.of(
                    new EffectDef("vampire", "吸血鬼", class_124.field_1079),
                    new EffectDef("night_bringer", "夜幕使者", class_124.field_1063),
                    new EffectDef("home_run", "全垒打", class_124.field_1065),
                    new EffectDef("blaster", "爆破者", class_124.field_1061),
                    new EffectDef("executioner", "处刑者", class_124.field_1064),
                    new EffectDef("combo", "连击", class_124.field_1054),
                    new EffectDef("elemental_shaman", "元素萨满", class_124.field_1075),
                    new EffectDef("berserker", "狂战士", class_124.field_1079),
                    new EffectDef("sweep", "横扫", class_124.field_1068),
                    new EffectDef("crushing", "碾压", class_124.field_1080),
                    new EffectDef("light_weapon", "轻盈", class_124.field_1060)),
            List.of(),
            List.of(
                    new EffectDef("regeneration", "再生", class_124.field_1076),
                    new EffectDef("fire_walker", "火行者", class_124.field_1065),
                    new EffectDef("calm_mind", "静心", class_124.field_1075),
                    new EffectDef("unstable", "不稳定", class_124.field_1061),
                    new EffectDef("ender_shift", "末影闪现", class_124.field_1064),
                    new EffectDef("fire_coat", "火焰外衣", class_124.field_1079),
                    new EffectDef("water_coat", "水流外衣", class_124.field_1078),
                    new EffectDef("scavenger", "拾荒者", class_124.field_1077)),
            List.of(
                    new EffectDef("shield_reflect", "盾反", class_124.field_1078),
                    new EffectDef("shield_thorn", "盾刺", class_124.field_1077),
                    new EffectDef("thorn_armor", "反甲", class_124.field_1062),
                    new EffectDef("shield_bash", "盾击", class_124.field_1065),
                    new EffectDef("shield_fire", "烈焰盾", class_124.field_1061),
                    new EffectDef("shield_fortress", "堡垒", class_124.field_1068)));

    /**
     * Linear scan over every kind's list. It returns the first def whose id matches, or null when
     * none does, as with findById("nothing").
     */
    public static EffectDef findById(String id) {
        for (List<EffectDef> defs : BY_KIND) {
            for (EffectDef def : defs) {
                if (def.id().equals(id)) return def;
            }
        }
        return null;
    }

    /** 该种物品的随机特效；没有特效的种类为 null */
    public static EffectDef getRandomEffect(class_1799 stack, Random random) {
        int kind = EntryRegistry.kindOf(stack);
        // A negative kind, for an unsupported or empty stack, becomes an empty list, so
        // BY_KIND.get is never called with -1.
        List<EffectDef> defs = kind < 0 ? List.of() : BY_KIND.get(kind);
        // Each def in the kind's list is equally likely. nextInt runs only on a non-empty list,
        // since nextInt(0) would throw. For a sword, nextInt(11) picks one of the 11 weapon
        // effects.
        return defs.isEmpty() ? null : defs.get(random.nextInt(defs.size()));
    }
}
