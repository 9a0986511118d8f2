package com.syvero.toon.business.bean;

import java.util.List;

/**
 * The colleagues a staff card can see.
 */
public class ColleagueInfo {
    private List<Colleague> colleagueList;

    public List<Colleague> getColleagueList() {
        return colleagueList;
    }
}
