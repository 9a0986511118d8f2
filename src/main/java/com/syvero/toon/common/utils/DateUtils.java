package com.syvero.toon.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateUtils {

    /**
     * The time (ms since 1970) in the given pattern, e.g. "HH:mm".
     */
    public static String getStringTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
