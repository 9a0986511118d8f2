package com.syvero.feed.utils;

import android.text.TextUtils;

/**
 * Card helpers working from the feed id, whose first letter tells the kind of card.
 */
public class FeedUtils {

    /**
     * "1" for a staff card (id starting with "s"), "2" for an organisation card ("o"), "0" for a
     * personal card.
     */
    public static String getCardType(String feedId) {
        if (!TextUtils.isEmpty(feedId) && feedId.startsWith("s")) {
            return "1";
        }
        if (!TextUtils.isEmpty(feedId) && feedId.startsWith("o")) {
            return "2";
        }
        return "0";
    }
}
