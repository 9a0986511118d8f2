package com.syvero.search.bean;

/**
 * Input of /bbsSearch/searchPost: the keyword and the group (forum) searched in.
 */
public class BbsResultInput {
    private String keyword;
    private String feedId;

    public BbsResultInput(String keyword, String feedId) {
        this.keyword = keyword;
        this.feedId = feedId;
    }
}
