package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds text the servers refuse: emoji (characters outside the basic plane) and the markup
 * characters < > & " ' \.
 */
public class StringMatchUtil {

    private static final String ILLEGAL_CHARS = "<>&\"'\\";

    public static boolean isIllegalWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || ILLEGAL_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isIllegalWord(text), and shows the prompt when the text is refused.
     */
    public static boolean isIllegalWord(Context context, String text, String prompt) {
        boolean illegal = isIllegalWord(text);
        if (illegal) {
            ToastUtil.showTextViewPrompt(context, prompt);
        }
        return illegal;
    }
}
