package com.syvero.search.bean;

/**
 * Input of /app/getSearchType: the scene asking, my cards and me.
 */
public class SearchTypeInput {
    private String scene;
    private String myFeedIds;
    private String userId;

    public SearchTypeInput(String scene, String myFeedIds, String userId) {
        this.scene = scene;
        this.myFeedIds = myFeedIds;
        this.userId = userId;
    }
}
