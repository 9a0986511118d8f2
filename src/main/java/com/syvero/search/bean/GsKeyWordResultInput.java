package com.syvero.search.bean;

/**
 * Input of /bigSearch/search and /bigSearch/preSearch: the types (comma separated) and keyword
 * searched, who searches from which scene, the page (offset of its first row, row count), the
 * user's location, and the cards whose remark name holds the keyword.
 */
public class GsKeyWordResultInput {
    private String searchTypeNames;
    private String keyword;
    private String myFeedIds;
    private String userId;
    private String scene;
    private String offset;
    private String rows;
    private String location;
    private String remarkFeedIds;

    public GsKeyWordResultInput(String searchTypeNames, String keyword, String myFeedIds, String userId, String scene,
                                String offset, String rows, String location, String remarkFeedIds) {
        this.searchTypeNames = searchTypeNames;
        this.keyword = keyword;
        this.myFeedIds = myFeedIds;
        this.userId = userId;
        this.scene = scene;
        this.offset = offset;
        this.rows = rows;
        this.location = location;
        this.remarkFeedIds = remarkFeedIds;
    }
}
