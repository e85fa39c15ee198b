/*
 * Immutable pair of an affix name and its value text. The number is parsed from the text each time
 * it is asked for, so the text keeps whatever form it was typed in.
 */
package net.eq.quality;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 词条：词条名（或英文id）与数值文本，如 武器伤害 / +9、暴击率 / +12.5%
 */
public class QualityEntry {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private final String id;
    private final String value;

    public QualityEntry(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() { return id; }
    public String getValue() { return value; }

    /** 玩家看到的文本：词条名: 数值 */
    public String getDisplay() {
        return id + ": " + value;
    }

    /** 数值文本中的数字（"+12.5%" → 12.5），没有数字时为 0 */
    public double getNumericValue() {
        Matcher m = NUMBER.matcher(value);
        // Only the first number counts, and a sign is read only when '-' sits right before the
        // digits. So "+12.5%" gives 12.5 and "-1.5" gives -1.5.
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }
}
