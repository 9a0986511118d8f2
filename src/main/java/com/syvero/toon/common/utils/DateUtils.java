package com.syvero.toon.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens write them.
 */
public class DateUtils {

    /**
     * The time (milliseconds since 1970) written with the pattern, e.g. "yyyy-MM-dd".
     */
    public static String convertToTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
