package com.syvero.card.router;

import rx.Observable;

/**
 * The card module's call to the collection module (toon://collectionProvider).
 */
public class CollectionsModuleRouter extends BaseModuleRouter {

    public CollectionsModuleRouter() {
        super("collectionProvider");
    }

    /**
     * Removes what the card feedId collected.
     */
    public Observable<Object> deleteMyCollection(String feedId) {
        return observable("/deleteMyCollection", feedId);
    }
}
