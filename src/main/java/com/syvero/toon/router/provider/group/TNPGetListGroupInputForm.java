package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * Input of the group server's /user/getListGroup: the groups asked for.
 */
public class TNPGetListGroupInputForm {
    private List<TNPGetGroupInput> feedList;

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }
}
