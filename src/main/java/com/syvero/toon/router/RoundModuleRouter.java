package com.syvero.toon.router;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Calls the surroundings module's provider (toon://roundProvider) through the router.
 */
public class RoundModuleRouter {

    /**
     * Searches the surroundings with the search form given as JSON; emits the result page as JSON.
     */
    public Observable<String> findSurrend(String searchJson) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchJson", searchJson);
        return RouterRx.open("roundProvider", "/findSurrend", map);
    }
}
