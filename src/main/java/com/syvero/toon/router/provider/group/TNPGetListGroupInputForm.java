package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The groups asked for in one request.
 */
public class TNPGetListGroupInputForm {
    private List<TNPGetGroupInput> feedList;

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }
}
