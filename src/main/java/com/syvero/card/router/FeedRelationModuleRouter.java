package com.syvero.card.router;

/**
 * The card module's call to the feed relation module (toon://feedRelationProvider).
 */
public class FeedRelationModuleRouter extends BaseModuleRouter {

    public FeedRelationModuleRouter() {
        super("feedRelationProvider");
    }

    /**
     * The relation of the given kind from fromFeedId to toFeedId (for kind 1, black list: 1 or 2
     * when listed); 0 when none is known.
     */
    public int getRelationById(String fromFeedId, String toFeedId, int type) {
        Integer relation = value("/getRelationById", fromFeedId, toFeedId, type);
        return relation == null ? 0 : relation;
    }
}
