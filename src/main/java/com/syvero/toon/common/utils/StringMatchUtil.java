package com.syvero.toon.common.utils;

/**
 * Checks a text a user typed before it is saved.
 */
public class StringMatchUtil {

    /**
     * Whether the text holds characters a card cannot carry: control characters, or emoji and the
     * other characters beyond the basic plane. Null and "" pass.
     */
    public static boolean isIllegalWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (Character.isISOControl(c) && c != '\n')) {
                return true;
            }
        }
        return false;
    }
}
