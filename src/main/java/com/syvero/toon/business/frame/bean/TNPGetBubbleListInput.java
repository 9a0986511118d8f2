package com.syvero.toon.business.frame.bean;

import java.util.List;

/**
 * The feeds whose bubbles are asked for.
 */
public class TNPGetBubbleListInput {
    private List<String> feedIdList;

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
