package com.syvero.search.bean;

/**
 * Input of /hot/getHotSearchWord (the type's name) and /hot/getHotGroup (how many groups).
 */
public class HotWordInput {
    private String searchTypeNames;
    private int row;

    public void setSearchTypeNames(String searchTypeNames) {
        this.searchTypeNames = searchTypeNames;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
