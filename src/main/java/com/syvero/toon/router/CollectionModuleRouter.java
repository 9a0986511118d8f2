package com.syvero.toon.router;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Calls the collection module's provider (toon://collectionProvider) through the router.
 */
public class CollectionModuleRouter {

    /**
     * Drops the feed from the user's collection.
     */
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return RouterRx.open("collectionProvider", "/deleteMyCollectionByFeedId", map);
    }
}
