package com.syvero.toon.router;

import android.app.Activity;

/**
 * The frame's calls to the recommend module: choosing which of my cards recommends a card.
 */
public class RecommendModuleRouterFrame extends BaseModuleRouterFrame {

    /**
     * position: 0 a card is recommended, 1 a group.
     */
    public void openRecommendAudit(Activity activity, String myFeedId, String feedId, int position, boolean isFromFrame) {
        call("recommendProvider", "/openRecommendAudit", args("activity", activity, "myFeedId", myFeedId,
                "feedId", feedId, "position", position, "isFromFrame", isFromFrame));
    }
}
