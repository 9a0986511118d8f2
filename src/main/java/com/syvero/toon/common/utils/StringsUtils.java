package com.syvero.toon.common.utils;

/**
 * Checks on text typed by the user.
 */
public class StringsUtils {

    /**
     * Whether the text holds a digit.
     */
    public static boolean isContainNum(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
