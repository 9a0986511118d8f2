/*
 * Static helpers for the search screens. They match a typed search key against a piece of text in
 * three ways: plain containment, pinyin initials and full pinyin. They paint the matched
 * characters in a keyword colour inside a TextView, and they theme views from custom UI config
 * keys with fallback resources. The static block builds an instance so that the shared pinyin
 * format exists before any call. The two-argument checkHasKey finds the key, and
 * hightLightKeyWordsWithPinyin hands it to setColoredInput, which colours it and may trim long
 * text to a window that starts at the earliest hit.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.customconfigs.configs.CustomStyleConfigs;
import com.syvero.search.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.model.Constant;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringsUtils;
import com.toon.logger.log.ToonLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ActivityUtil {

    /**
     * Read once when the class loads and shared by both highlight methods. The config value is
     * cast to Integer and used as a colour resource id, so any other type makes class
     * initialisation throw.
     */
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor((Integer)
            ChangeUIUtils.getInstance().getChangeUIValue("72_0_text_keywords_color_color"));

    /**
     * Pinyin4j format shared by getFirstSpellAll: lowercase, with no tone marks. It stays null
     * until the constructor runs.
     */
    private static HanyuPinyinOutputFormat defaultFormat;

    static {
        // Runs the constructor only for its side effect of filling defaultFormat. Static
        // initialisers run in textual order, so color_2 is already resolved at this point.
        new ActivityUtil();
    }

    //要注意单行和两行的情况是不同的，目前缺少在两行下，不是第一位的。
    //定义单行字段绮截取长度
    public final static int CUTLENGTH_SINGLELINE = 19;
    //定义两行字段绮截取长度
    public final static int CUTLENGTH_2LINES = 37;

    /**
     * Builds the format only the first time, so later instances keep the shared one unchanged.
     */
    public ActivityUtil() {
        if (defaultFormat == null) {
            defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * 已经有key了，直接高亮
     *
     * @param tempInput
     * @param searchKey
     * @return
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView view, String tempInput, String searchKey, String pre, int cutlength) {

        boolean isSearched = false;

        if (TextUtils.isEmpty(tempInput)) {
            return isSearched;
        }

        if (TextUtils.isEmpty(searchKey)) {
            return isSearched;
        }

        // The bean comes back filled in on every path of checkHasKey, so getKey can be read
        // without a null check.
        CheckHasKeyBean checkHasKeyBean = checkHasKey(tempInput, searchKey);

        String keyWord = checkHasKeyBean.getKey();

        // With no pinyin match, the raw searchKey is still passed on, so any of its characters
        // that happen to appear in the text get coloured.
        setColoredInput(view, tempInput, !TextUtils.isEmpty(keyWord) ? keyWord : searchKey, pre, cutlength);

        if (!TextUtils.isEmpty(keyWord)) {
            isSearched = true;
        }

        return isSearched;
    }

    /**
     * 无汉字的情况下处理方法
     *
     * @param tempInput
     * @param searchKey
     * @return
     */
    public static String getKeyWordsNoPinyin(String tempInput, String searchKey) {

        String keyWord = "";

        String input = StringFilter(tempInput);

        input = input.toLowerCase();
        String tempSearchKey = StringFilter(searchKey);
        tempSearchKey = tempSearchKey.toLowerCase();

        if (TextUtils.isEmpty(input)) {

            return keyWord;
        }

        if (TextUtils.isEmpty(tempSearchKey)) {

            return keyWord;
        }

        if (input.contains(tempSearchKey)) {

            keyWord = searchKey;
        }

        return keyWord;

    }

    @Nullable
    public static CheckHasKeyBean checkHasKey(String tempInput, String searchKey) {

        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();

        String input = StringFilter(tempInput);

        if (TextUtils.isEmpty(input)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }
        if (TextUtils.isEmpty(searchKey)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }

        //只保留字母、数字和汉字
        searchKey = StringFilter(searchKey);

        // Stays null when no strategy matches, and that leads to setHadKey(false).
        String keyWord = null;
        // Lowercased working copy of the key. The full-pinyin walk shortens it as syllables are
        // consumed.
        String temWord = searchKey.toLowerCase();
        StringBuilder keySb = new StringBuilder();

        boolean isDigital = TextUtils.isDigitsOnly(searchKey);

        if (isDigital) {

            if (input.contains(searchKey)) {
                keyWord = searchKey;
            }
        } else {
            // Both strings are filtered at this point, so this is a case-sensitive containment
            // test on letters, digits and CJK characters only.
            if (!input.contains(searchKey)) {

                // The map has exactly one entry: the input with whitespace removed, mapped to a
                // list holding its lowercased initials.
                Map<String, List<String>> map = str2Map(input);

                for (String key : map.keySet()) {

                    List<String> list = map.get(key);
                    // Index 0 is the only element str2Map puts in the list: the initials string.
                    String shortOf = list.get(0);

                    //如果字符是子字符串，对应的拼音不是子字符串 直接返回
                    if (key.contains(searchKey)) {
                        keyWord = searchKey;
                        break;
                    } else {//如果拼音包含key
                        //取出拼音的字符串key相同的位置
                        if (shortOf.contains(searchKey)) {
                            // The position in the initials string is reused as a position in the
                            // text. That lines up only when converterToFirstSpell gives one letter
                            // per character. For example, "sf" found at index 1 of "zsf" returns
                            // key.substring(1, 3).
                            int index = shortOf.indexOf(searchKey);
                            int len = searchKey.length();
                            keyWord = key.substring(index, index + len);
                            break;
                        } else {
                            // The full-pinyin walk. Each character's spelling is compared with
                            // what is left of the key. A character that does not match is skipped
                            // without clearing keySb, so the collected characters need not be next
                            // to each other in the text.
                            char[] chars = key.toCharArray();
                            ToonLog.log_d("", "被检索字符串数组的第一个字：" + chars[0]);
                            for (char input_word : chars) {
                                if (!TextUtils.isEmpty(temWord)) {
                                    // Full spelling of one character, lowercased, so that it can
                                    // be compared with the lowercased remainder.
                                    String pinyin = StringsUtils.converterToSpell(input_word + "").toLowerCase();//得到字符的全拼，默认没有空格
                                    String pFirstLetter = getFirstSpell(pinyin);//全拼首字母
                                    // Only the first letter of the remaining key is compared. The
                                    // substring call cuts the converter's result down to one
                                    // character.
                                    String kFisrtLetter = StringsUtils.converterToFirstSpell(temWord).toLowerCase();
                                    if (kFisrtLetter.length() > 1) {

                                        kFisrtLetter = kFisrtLetter.substring(0, 1);

                                    }

                                    // Characters with no spelling, such as those that convert to
                                    // nothing, are never collected.
                                    if (!TextUtils.isEmpty(pFirstLetter)) {

                                        if (pFirstLetter.equals(kFisrtLetter)) {
                                            // A whole syllable at the front of the remainder is
                                            // eaten. If the spelling is "san" and the remainder is
                                            // "sanfeng", the character is collected and "feng" is
                                            // left.
                                            if (temWord.startsWith(pinyin)) {

                                                keySb.append(input_word);

                                                if (pinyin.length() < temWord.length()) {
                                                    temWord = temWord.substring(pinyin.length(), temWord.length());

                                                } else {
                                                    temWord = "";

                                                }
                                                ToonLog.log_d("", "截取后的临时关键字：" + temWord);

                                            } else if (pinyin.contains(temWord)) {

                                                keySb.append(input_word);

                                                if (pinyin.length() < temWord.length()) {
                                                    temWord = temWord.substring(pinyin.length(), temWord.length());

                                                } else {
                                                    temWord = "";

                                                }
                                                ToonLog.log_d("", "截取后的临时关键字：" + temWord);
                                            }
                                        }
                                    }

                                }

                            }

                            // A key counts as found only when every letter of it was consumed. A
                            // half-matched walk leaves keyWord null.
                            if (TextUtils.isEmpty(temWord)) {
                                keyWord = keySb.toString();
                            }
                        }
                    }
                }

            } else {
                keyWord = searchKey;
            }
        }
        ToonLog.log_d("", "获得的关键字：" + keyWord);

        // The key is stored only on success, so callers must check hadKey, or an empty key, before
        // using it.
        if (!TextUtils.isEmpty(keyWord)) {
            checkHasKeyBean.setHadKey(true);
            checkHasKeyBean.setKey(keyWord);
        } else {
            checkHasKeyBean.setHadKey(false);
        }

        return checkHasKeyBean;

    }

    /**
     * <p>校验是是否匹配关键字，包含拼音的逻辑</p>
     * <p>
     * 只考虑输入关键字为文字、数字、字母和他们的组合，不包含非法字符！
     * <p>
     * 不包含中文强扭成数组的情况，因特检索中使用的不高，难度高，处理不到位，容易出错。
     *
     * @param tempInput
     * @param searchKey
     * @return
     */
    public static boolean checkHasKey(String tempInput, String input_pinyin, String searchKey) {
        boolean isSearched = false;
        String input = StringFilter(tempInput);

        if (TextUtils.isEmpty(input)) {
            return isSearched;
        }

        if (TextUtils.isEmpty(searchKey)) {
            return isSearched;
        }

        //去除空白符其他的东西保留a-zA-Z0-9\u4e00-\u9fa5
        searchKey = StringFilter(searchKey);
        // The key is checked again after filtering, because a key made only of symbols or spaces
        // becomes empty here.
        if (TextUtils.isEmpty(searchKey)) {
            return isSearched;
        }

        // Lowercased so that containment with the lowercased key ignores case.
        input = input.toLowerCase();

        String temWord = searchKey.toLowerCase();

        //纯数字的情况不考虑拼音逻辑
        boolean isDigital = TextUtils.isDigitsOnly(searchKey);
        if (isDigital) {
            if (input.contains(temWord)) {
                isSearched = true;
                return isSearched;
            } else {
                return isSearched;
            }
        }

        //如果直接包含，直接返回结果
        if (input.contains(temWord)) {
            isSearched = true;
            return isSearched;
        }

        //查看对应的拼音，如果对应的拼音包含，则返回true
        if (TextUtils.isEmpty(input_pinyin)) {
            return isSearched;
        }

        String[] items = input_pinyin.split("\\s+");
        if (items != null) {
            int count = items.length;
            if (count > 0) {
                // For example, with input_pinyin "zhang san zhangsan" and key "zhangs", the last
                // item contains the key and the method returns true at once.
                String lastword = items[count - 1];

                //如果全拼通过,则直接通过(若全拼不全调用方需要补全拼音，尤其是中英混输的情况，否则效果很差)
                if (lastword.contains(temWord)) {
                    isSearched = true;
                    return isSearched;
                }

                if (!isSearched) {

                    // Each pinyin item whose first letter equals the key's first letter passes if
                    // either string contains the other. For example, item "san" and key "sanfeng"
                    // both start with "s", and "sanfeng" contains "san", so the result is true.
                    for (int i = 0; i < count; i++) {

                        String pinyinString = items[i];
                        // getFirstSpell on a single item gives its first letter. On the filtered
                        // key, which has no whitespace, it gives the key's first character.
                        String pFirstLetter = getFirstSpell(pinyinString).toLowerCase();//全拼首字母
                        String kFisrtLetter = getFirstSpell(searchKey).toLowerCase();

                        //首字母相同和汉字包含的逻辑判定
                        if (pFirstLetter.equals(kFisrtLetter)) {
                            if (pinyinString.contains(temWord) || temWord.contains(pinyinString)) {
                                isSearched = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return isSearched;
    }

    /**
     * 获取中文汉字的拼音首字母全拼
     *
     * @param chinese
     * @return
     */
    public static String getFirstSpellAll(String chinese) {

        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > 128) {
                    try {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                        if (temp != null) {
                            // For a character with several readings, only the first reading that
                            // pinyin4j returns is used.
                            pybf.append(temp[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    pybf.append(arr[i]);
                }
            }
        }
        ToonLog.log_d("", "getFirstSpellAll()获取到的全拼");
        return pybf.toString().replaceAll("\\W", "").trim();//剔除符号
    }

    /**
     * Shows inputStr in the view. Each character of key is coloured at its first case-insensitive
     * occurrence in inputStr. If the text is longer than cutlength and there was a hit, the view
     * shows "..." plus cutlength characters starting at the earliest hit. In that case pre is left
     * out.
     */
    private static void setColoredInput(TextView view, String inputStr, String key, String pre, int cutlength) {

        // The view is cleared first, so every path starts from empty text.
        view.setText("");

        if (TextUtils.isEmpty(inputStr)) {
            view.setText("");
        } else if (TextUtils.isEmpty(key)) {

            if (!TextUtils.isEmpty(pre)) {
                view.setText(pre);
                view.append(inputStr);
            } else {
                view.setText(inputStr);
            }

        } else {
            boolean isCut = false;
            int keyIndex;
            // Constant.high_light_pre_index is both the "no hit" marker and the starting minimum.
            // preIndex moves only when a hit lies below that value.
            int preIndex = Constant.high_light_pre_index;
            ToonLog.log_d("", "====找到第一个关键字");
            SpannableString ss = new SpannableString(inputStr);
            // The loop steps one char index at a time. A position whose code point is
            // supplementary is skipped.
            for (int i = 0; i < key.length(); i++) {
                int cp = key.codePointAt(i);
                if (!Character.isSupplementaryCodePoint(cp)) {
                    char c = (char) cp;
                    String s = c + "";
                    // Only the first occurrence is coloured, so a key letter that appears several
                    // times in the text colours one spot, and a repeated key letter colours the
                    // same spot again.
                    keyIndex = inputStr.toLowerCase().indexOf(s.toLowerCase());
                    if (keyIndex >= 0) {
                        if (keyIndex < preIndex) {
                            preIndex = keyIndex;
                        }

                        if ((keyIndex + s.length()) <= inputStr.length()) {
                            ss.setSpan(new ForegroundColorSpan(color_2), keyIndex, keyIndex + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            if (preIndex != Constant.high_light_pre_index) {

                int length = ss.length();

                // For example, with length 30, cutlength 19 and earliest hit at 5, the window is
                // chars 5 to 24. With the earliest hit at 25, toIndex 44 is clamped to 30, leaving
                // 5 characters.
                if (length > cutlength) {

                    //不认为第一个获取的关键字超过cutlength个关键字
                    int toIndex = preIndex + cutlength;

                    if (toIndex > length) {
                        toIndex = length;
                    }

                    // subSequence of a SpannableString keeps the colour spans that fall inside the
                    // window.
                    ss = (SpannableString) ss.subSequence(preIndex, toIndex);
                    isCut = true;
                }
            }

            // A cut string is shown with a leading "..." and no pre. An uncut one keeps pre in
            // front.
            if (isCut) {

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("...");
                builder.append(ss);
                view.setText(builder);
            } else {
                if (!TextUtils.isEmpty(pre)) {
                    view.setText(pre);
                    view.append(ss);

                } else {
                    view.setText(ss);
                }
            }
        }
    }

    /**
     * Works like setColoredInput, but on a SpannableString the caller built. The spans are added
     * to cs itself, so the caller's object keeps them. tempInput is used only for the emptiness
     * check. pinyinOld supplies the characters to colour and must be non-null. The view is hidden
     * when there is nothing to show and made visible otherwise.
     */
    public static void hightLightKeyWordsNoPinyin(TextView view, String tempInput, SpannableString cs, String pinyinOld, String pre, int cutlength) {

        if (TextUtils.isEmpty(tempInput) || cs == null) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        boolean isCut = false;

        String key = pinyinOld;
        int keyIndex;
        String input = cs.toString();

        int preIndex = Constant.high_light_pre_index;

        for (int i = 0; i < key.length(); i++) {
            int cp = key.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(cp)) {
                char c = (char) cp;
                String s = c + "";
                // Only the key character is lowercased here and the text is not, so an uppercase
                // letter in cs is not found by a lowercase or uppercase key letter.
                keyIndex = input.indexOf(s.toLowerCase());
                if (keyIndex >= 0) {
                    if (keyIndex < preIndex) {
                        preIndex = keyIndex;
                    }

                    if (keyIndex + s.length() <= cs.length()) {
                        cs.setSpan(new ForegroundColorSpan(color_2), keyIndex, keyIndex + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        if (preIndex != Constant.high_light_pre_index) {

            int length = cs.length();

            // Same window rule as setColoredInput: cutlength characters from the earliest hit,
            // clamped to the string's end, with "..." in front.
            if (length > cutlength) {

                //不认为第一个获取的关键字超过cutlength个关键字
                int toIndex = preIndex + cutlength;

                if (toIndex > length) {
                    toIndex = length;
                }

                cs = (SpannableString) cs.subSequence(preIndex, toIndex);
                isCut = true;
            }
        }

        if (isCut) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("...");
            builder.append(cs);
            view.setText(builder);
        } else {
            if (!TextUtils.isEmpty(pre)) {
                view.setText(pre);
                view.append(cs);
            } else {
                view.setText(cs);
            }
        }
    }

    /**
     * Returns null for empty input. Otherwise it returns a one-entry map from the whitespace-free
     * string to a list holding its lowercased initials, so "a b" becomes the key "ab". checkHasKey
     * depends on that list having the initials at index 0.
     */
    public static Map<String, List<String>> str2Map(String string) {
        Map<String, List<String>> map = null;
        if (TextUtils.isEmpty(string)) {
            return map;
        }

        map = new HashMap<String, List<String>>();

        List<String> list = new ArrayList<String>();

        String s = string.replaceAll("\\s+", "");

        String firstSpell = StringsUtils.converterToFirstSpell(s);
        list.add(firstSpell.toLowerCase());

        map.put(s, list);

        return map;
    }


    /**
     * Only logs the full and initial spellings of str. It returns nothing and changes no state.
     */
    public static void getPinyin(String str) {

        String s = str.replaceAll("\\s+", "");
        String spell = StringsUtils.converterToSpell(s);
        String firstSpell = StringsUtils.converterToFirstSpell(s);
        ToonLog.log_d("", "===common工具包转的拼音：" + spell + "===工具包转的首字母简拼：" + firstSpell);

    }

    //仅保留字符表格之内的字符（数字，中文和大小写字母）
    public static String StringFilter(String str) {

        //记住反风格是中括号中添加 ^ 符号
        if (TextUtils.isEmpty(str)) {
            // Null and empty both become "", so callers can call toLowerCase on the result without
            // a null check.
            return "";
        }

        return filter(str);
    }

    public static String filter(String character) {
        return character.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
    }

    /**
     * Takes the first character of each whitespace-separated piece, so "zhang san" gives "zs".
     * Empty pieces, such as the one a leading space produces, are skipped. Empty input returns "".
     */
    public static String getFirstSpell(String pinyin) {

        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        String string = pinyin;

        String[] items = string.split("\\s+");
        String onepiyin, subPiyin;
        if (items != null) {
            int count = items.length;
            for (int i = 0; i < count; i++) {
                onepiyin = items[i];
                if (!TextUtils.isEmpty(onepiyin)) {
                    subPiyin = (String) onepiyin.subSequence(0, 1);
                    sb.append(subPiyin);
                }
            }
        }

        return sb.toString();
    }

    /**
     * 获取改变前端资源
     *
     * @param mContext
     * @param changeUiKey
     * @return
     */
    public static int getBackgroundRes(Context mContext, String changeUiKey) {
        if (null == mContext || TextUtils.isEmpty(changeUiKey)) return 0;
        int resourceId = 0;
        Object resourceObject = CustomStyleConfigs.getInstance().getBackgroundRes(changeUiKey);
        if (resourceObject instanceof String) {
            resourceId = mContext.getResources()
                    .getIdentifier((String) resourceObject, "drawable", mContext.getPackageName());
        } else {
            resourceId = ((Integer) resourceObject).intValue() > 0 ? (Integer) resourceObject : 0;
        }
        return resourceId;
    }

    /**
     * 获取一个ColorStateList
     *
     * @param normalDrawable
     * @param pressedDrawable
     * @return
     */
    public static ColorStateList createColorStateList(int normalDrawable, int pressedDrawable) {
        int[] colors = new int[]{normalDrawable, pressedDrawable, normalDrawable};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[0];
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 修改光标的颜色
     *
     * @param editText
     * @param changeUiKey
     */
    public static void setCursorDrawableColor(EditText editText, String changeUiKey) {
        int resouceColor = 0;
        int changeUiResoure = (int) ChangeUIUtils.getInstance().getChangeUIValue(changeUiKey);
        if (changeUiResoure > 0) {
            resouceColor = editText.getContext().getResources().getColor(changeUiResoure);
        } else {
            resouceColor = editText.getContext().getResources().getColor(R.color.c1);
        }
        try {
            Field f;
            int mCursorDrawableRes;

            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            mCursorDrawableRes = f.getInt(editText);

            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            f = editor.getClass().getDeclaredField("mCursorDrawable");
            f.setAccessible(true);
            // Both entries are loaded separately from the same resource, so each one gets its own
            // colour filter.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);

            drawables[0].setColorFilter(resouceColor, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(resouceColor, PorterDuff.Mode.SRC_IN);
            f.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置选中和未选中状态的背景
     */
    public static void setCustomSelectedDrawable(TextView view, String normalKey, String pressedKey, int normalIcon, int pressedIcon) {
        try {
            StateListDrawable iconDrawable = new StateListDrawable();
            Drawable pressedDrawable, normalDrawable;
            int pressedIconResid = 0, normalIconResid = 0;
            if (ChangeUIUtils.getInstance().getChangeUIValue(pressedKey) instanceof String) {
                String pressedIconIdentifier = (String) ChangeUIUtils.getInstance().getChangeUIValue(pressedKey);
                pressedIconResid = view.getContext().getResources().getIdentifier(pressedIconIdentifier, "drawable", view.getContext().getPackageName());
            }
            if (ChangeUIUtils.getInstance().getChangeUIValue(normalKey) instanceof String) {
                String normalIconIdentifier = (String) ChangeUIUtils.getInstance().getChangeUIValue(normalKey);
                normalIconResid = view.getContext().getResources().getIdentifier(normalIconIdentifier, "drawable", view.getContext().getPackageName());
            }
            if (pressedIconResid > 0) {
                pressedDrawable = view.getContext().getResources().getDrawable(pressedIconResid);
            } else {
                pressedDrawable = view.getContext().getResources().getDrawable(pressedIcon);
            }
            if (normalIconResid > 0) {
                normalDrawable = view.getContext().getResources().getDrawable(normalIconResid);
            } else {
                normalDrawable = view.getContext().getResources().getDrawable(normalIcon);
            }
            // Only two states are added and there is no catch-all, so the two entries together
            // cover both selected and unselected.
            iconDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(iconDrawable);

            }
        } catch (Exception e) {
            ToonLog.log_d("MessageInputPanelControlBar", "initCustomization is failed");
        }
    }

    /**
     * 设置文本颜色
     *
     * @param textView
     * @param defNormalColor
     * @param defSelecedColor
     */
    public static void setCustomSelectedColor(TextView textView, String customNormalKey, String customSelectedKey, int defNormalColor, int defSelecedColor) {
        int colorNomal = (int) ChangeUIUtils.getInstance().getChangeUIValue(customNormalKey);
        int colorSelected = (int) ChangeUIUtils.getInstance().getChangeUIValue(customSelectedKey);
        if (colorNomal > 0) {
            colorNomal = textView.getContext().getResources().getColor(colorNomal);
        } else {
            colorNomal = textView.getContext().getResources().getColor(defNormalColor);
        }
        if (colorSelected > 0) {
            colorSelected = textView.getContext().getResources().getColor(colorSelected);
        } else {
            colorSelected = textView.getContext().getResources().getColor(defSelecedColor);
        }
        textView.setTextColor(createColorStateList(colorNomal, colorSelected));
    }
}
