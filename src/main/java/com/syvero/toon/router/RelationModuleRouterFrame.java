package com.syvero.toon.router;

import com.syvero.toon.bean.TNPFeedRelation;

/**
 * The frame's calls to the relation module: the kept relations between two cards.
 */
public class RelationModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "relationProvider";

    /**
     * The status of the relation of the type from myFeedId to feedId; -1 when none is kept.
     */
    public int getRelationByFeedIdAndType(String myFeedId, String feedId, int type) {
        Object status = value(HOST, "/getRelationByFeedIdAndType", args("myFeedId", myFeedId, "feedId", feedId, "type", type));
        return status == null ? -1 : (Integer) status;
    }

    public void addOrUpdateFeedRelation(TNPFeedRelation relation) {
        call(HOST, "/addOrUpdateFeedRelation", args("relation", relation));
    }
}
