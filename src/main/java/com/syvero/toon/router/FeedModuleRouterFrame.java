package com.syvero.toon.router;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * The frame's calls to the feed module: a card's type and enter type, and the card itself.
 */
public class FeedModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "feedProvider";

    public String getCardType(String feedId, String tag) {
        return new FeedModuleRouter().getCardType(feedId, tag);
    }

    public int getEnterType(String feedId) {
        Object type = value(HOST, "/getEnterType", args("feedId", feedId));
        return type == null ? 0 : (Integer) type;
    }

    public TNPFeed getFeedById(String feedId) {
        return new FeedModuleRouter().getFeedById(feedId);
    }
}
