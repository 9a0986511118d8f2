package com.syvero.search.bean;

/**
 * One result tab: its title, the search type code it shows, and its place.
 */
public class TabBean {
    private final String name;
    private final String code;

    public TabBean(String name, String code, int sort) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
