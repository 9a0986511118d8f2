package com.syvero.toon.router;

import rx.Observable;

/**
 * The frame's calls to the collection module: whether a card is in my collection, and adding it.
 * Both answer the server's data as JSON text.
 */
public class CollectionModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "collectionProvider";

    public Observable<String> findCollection(String objectId, String type, String userId) {
        return observable(HOST, "/findCollection", args("objectId", objectId, "type", type, "userId", userId));
    }

    public Observable<String> addMyCollection(String source, String objectId, String type, String sourceJson,
                                              String searchContent, String target, String fromFeedId) {
        return observable(HOST, "/addMyCollection", args("source", source, "objectId", objectId, "type", type,
                "sourceJson", sourceJson, "searchContent", searchContent, "target", target, "fromFeedId", fromFeedId));
    }
}
