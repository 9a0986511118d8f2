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

    /**
     * How a screen enters the feed: 2 a group (id starting with "g"), 4 an organisation card, 5 a
     * staff card, 1 a personal card; 0 for no id.
     */
    public static int getEnterType(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return 0;
        }
        if (feedId.startsWith("g")) {
            return 2;
        }
        return "1".equals(getCardType(feedId)) ? 5 : "2".equals(getCardType(feedId)) ? 4 : 1;
    }
}
