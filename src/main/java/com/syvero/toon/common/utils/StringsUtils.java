package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * String checks.
 */
public class StringsUtils {

    /**
     * True when the text is non-empty and holds digits only.
     */
    public static boolean isFullNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
