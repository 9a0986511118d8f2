package com.syvero.toon.business.company.util.StringMatcher;

/**
 * Cleans what is typed into a field.
 */
public interface IInputStringMatcher {

    /**
     * The input with what the matcher refuses taken out.
     */
    String match(String input);
}
