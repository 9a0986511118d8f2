package com.syvero.card.router;

/**
 * The card module's call to the relation module (toon://relationProvider).
 */
public class FeedRelationModuleRouter extends BaseModuleRouter {

    public FeedRelationModuleRouter() {
        super("relationProvider");
    }

    /**
     * The relation of the given kind from fromFeedId to toFeedId (for kind 1, black list: 1 or 2
     * when listed); 0 when none is known.
     */
    public int getRelationById(String fromFeedId, String toFeedId, int type) {
        Integer relation = value("/getRelationByFeedIdAndType", fromFeedId, toFeedId, type);
        return relation == null ? 0 : relation;
    }
}
