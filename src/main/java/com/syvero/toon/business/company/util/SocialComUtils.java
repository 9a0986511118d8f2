package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.toon.logger.log.ToonLog;

import java.util.Calendar;

/**
 * How a staff card shows its birthday, sex and work start.
 */
public class SocialComUtils {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * The day of each month on which its second constellation starts.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * A birthday "yyyy-MM-dd" as the age and constellation, e.g. "30岁 处女座"; "" when it is not
     * such a date.
     */
    public static String getShowBirthday(String birthday) {
        int[] date = parse(birthday);
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - date[0];
        if (now.get(Calendar.MONTH) + 1 < date[1]
                || (now.get(Calendar.MONTH) + 1 == date[1] && now.get(Calendar.DAY_OF_MONTH) < date[2])) {
            age--;
        }
        int index = date[2] < CONSTELLATION_DAYS[date[1] - 1] ? date[1] - 1 : date[1];
        return age + "岁 " + CONSTELLATIONS[index];
    }

    /**
     * Sex 0 or 1 as its name; "" (and a log line under tag) for any other value.
     */
    public static String getShowSex(String sex, String tag) {
        if ("0".equals(sex) || "1".equals(sex)) {
            return SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX[Integer.parseInt(sex)];
        }
        ToonLog.log_d(tag, "unknown sex " + sex);
        return "";
    }

    /**
     * A work start "yyyy-MM-dd" as "yyyy年M月"; "" when it is not such a date.
     */
    public static String getShowWorkingDay(String joinDate) {
        int[] date = parse(joinDate);
        return date == null ? "" : date[0] + "年" + date[1] + "月";
    }

    private static int[] parse(String date) {
        if (TextUtils.isEmpty(date) || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        String[] parts = date.split("-");
        int[] values = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        return values[1] >= 1 && values[1] <= 12 ? values : null;
    }
}
