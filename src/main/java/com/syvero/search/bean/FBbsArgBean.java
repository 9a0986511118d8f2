package com.syvero.search.bean;

/**
 * What the group search's result pages show: the result, the keyword and the group.
 */
public class FBbsArgBean {
    private final BbsResultBean bbsResultBean;
    private final String searchContent;
    private final String bbsFeedId;

    public FBbsArgBean(BbsResultBean bbsResultBean, String searchContent, String bbsFeedId) {
        this.bbsResultBean = bbsResultBean;
        this.searchContent = searchContent;
        this.bbsFeedId = bbsFeedId;
    }

    public BbsResultBean getBbsResultBean() {
        return bbsResultBean;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
