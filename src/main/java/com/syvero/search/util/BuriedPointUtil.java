package com.syvero.search.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

/**
 * The search's analytics events, handed to Sensors.
 */
public class BuriedPointUtil {

    private BuriedPointUtil() {
    }

    /**
     * A search: its scene, type (with its Chinese name) and keyword; event null for a finished
     * search.
     */
    public static void sensorsDataBuried(String scene, String searchType, String searchKey, String typeName,
                                         String event) {
        SensorsDataUtils.track((event == null ? "SearchResult" : event) + " scene=" + scene + " type=" + searchType
                + " typeName=" + typeName + " key=" + searchKey);
    }

    /**
     * A result row: the id it shows, its tab and its place (from 1).
     */
    public static void resultItemBuried(String event, String eventName, String id, String tabName, int position) {
        SensorsDataUtils.track(event + " " + eventName + " id=" + id + " tab=" + tabName + " position=" + position);
    }
}
