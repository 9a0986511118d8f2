package com.syvero.toon.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them.
 */
public class DateUtils {

    /**
     * A time in milliseconds (as text): "HH:mm" today, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd"; "" for no number.
     */
    public static String getChatTime(String millis) {
        if (TextUtils.isEmpty(millis) || !TextUtils.isDigitsOnly(millis)) {
            return "";
        }
        Date date = new Date(Long.parseLong(millis));
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time (milliseconds since 1970) written with the pattern, e.g. "yyyy-MM-dd".
     */
    public static String convertToTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
