package com.syvero.toon.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * String helpers: Chinese characters spelled in pinyin, and what a text is made of.
 */
public class StringsUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private StringsUtils() {
    }

    /**
     * Each Chinese character's full pinyin, run together ("中国" gives "zhongguo"); other
     * characters as they are.
     */
    public static String converterToSpell(String chines) {
        return spell(chines, false);
    }

    /**
     * Each Chinese character's first pinyin letter ("中国" gives "zg"); other characters as they
     * are.
     */
    public static String converterToFirstSpell(String chines) {
        return spell(chines, true);
    }

    /**
     * Whether the text is digits only ("123" yes, "12a" and "" no).
     */
    public static boolean isFullNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * Whether the text holds anything besides digits and latin letters: "张三" and "Tom Lee" do,
     * "Tom", "123" and "abc123" do not.
     */
    public static boolean isContainNum(String text) {
        return text != null && !text.matches("[0-9a-zA-Z]*");
    }

    private static String spell(String text, boolean firstLetter) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            if (c > 128) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyin = null;
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                sb.append(firstLetter ? pinyin[0].substring(0, 1) : pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
