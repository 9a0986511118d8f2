package com.syvero.toon.business.company.util.StringMatcher;

/**
 * Takes emoji (characters outside the basic plane) out of the input.
 */
public class InputEmojiMatcher implements IInputStringMatcher {

    @Override
    public String match(String input) {
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isSurrogate(input.charAt(i))) {
                kept.append(input.charAt(i));
            }
        }
        return kept.toString();
    }
}
