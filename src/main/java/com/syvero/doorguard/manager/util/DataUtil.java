/*
 * Static helpers for the door-guard screens. They format a millisecond timestamp, map time-unit
 * codes to their Chinese labels and back, turn a numeric disposal state into a label, and check a
 * string against an 11-digit mobile number pattern.
 */
package com.syvero.doorguard.manager.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtil {
    /**
     * 根据毫秒格式化日期
     */
    public static String getDateFromLong(long time) {

        // Uses the device's default time zone and locale, and a new formatter on each call, so no
        // SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }


    /**
     * 根据key获取VALUE
     */
    public static String getUnit(int tag) {
        String unit;
        // Codes 0 to 3 map to year, month, day and hour; any other code also yields the hour
        // label.
        switch (tag) {
            case 0 :
                unit = "年";

                break;
            case 1:
                unit = "月";
                break;
            case 2 :
                unit = "日";
                break;
            case 3:
                unit = "小时";
                break;
            default:
                unit = "小时";
                break;
        }

        return unit;
    }

    /**
     * 根据value获取key
     */
    public static int getUnit(String tag) {
        int unit;
        // Reverses getUnit(int), but it matches the single character 时 rather than 小时; the full
        // hour label still returns 3 through the default, e.g. getUnit("小时") gives 3. A null tag
        // throws NullPointerException from the string switch.
        switch (tag) {
            case "年" :
                unit = 0;

                break;
            case "月":
                unit = 1;
                break;
            case "日" :
                unit = 2;
                break;
            case "时":
                unit = 3;
                break;
            default:
                unit = 3;
                break;
        }

        return unit;
    }

    /**
     * 根据key获取状态
     */

    public static String getDisposeState(int tag) {
        String unit;
        // States 0 to 5 are unprocessed, rejected, voided, awaiting payment, card issued and
        // expired; any other code gives an empty string.
        switch (tag) {
            case 0 :
                unit = "未处理";

                break;
            case 1:
                unit = "已拒绝";
                break;
            case 2 :
                unit = "已作废";
                break;
            case 3:
                unit = "待支付";
                break;
            case 4:
                unit = "已发卡";
                break;
            case 5:
                unit = "已过期";
                break;
            default:
                unit = "";
                break;
        }

        return unit;
    }

    /**
     * 验证手机格式
     */
    public static boolean checkCellphone(String str) {
        // The whole string must be 1, a listed prefix, then eight digits. "13812345678" matches,
        // while "14612345678" fails because after 14 only 5 or 7 may follow.
        String cellphone = "^1(3[0-9]|4[57]|5[0-3,5-9]|8[0-9]|7[0678])\\d{8}$";
        return (check(str, cellphone)) ;
    }

    private static boolean check(String str, String regex)
    {
        // The pattern is compiled again on every call; matches() requires the whole input to fit,
        // not just a part of it.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
