package com.syvero.toon.business.companymanage.util;

/**
 * What a DelEditTextWithMatcher lets into a field: for "password" letters and digits only, for
 * "account" also the marks of an email (@ . _ -). After each edit doOnPostMatcher gets the text
 * that stays.
 */
public class NumAndLetterFilter {
    private final String matcherType;

    public NumAndLetterFilter(String matcherType) {
        this.matcherType = matcherType;
    }

    /**
     * The input with the characters this filter refuses taken out.
     */
    public String match(String input) {
        String allowedMarks = "account".equals(matcherType) ? "@._-" : "";
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || allowedMarks.indexOf(c) >= 0) {
                kept.append(c);
            }
        }
        return kept.toString();
    }

    public void doOnPostMatcher(String filteredString) {
    }
}
