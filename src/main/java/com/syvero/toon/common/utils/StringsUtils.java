package com.syvero.toon.common.utils;

/**
 * Checks on text typed by the user.
 */
public class StringsUtils {

    /**
     * Whether the text is free of digits and Latin letters, as a card's name must be; a group
     * number typed without its "g" is not.
     */
    public static boolean isContainNum(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c < 128 && Character.isLetterOrDigit(c)) {
                    return false;
                }
            }
        }
        return true;
    }
}
