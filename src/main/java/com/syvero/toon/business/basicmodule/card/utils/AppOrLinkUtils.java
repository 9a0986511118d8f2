package com.syvero.toon.business.basicmodule.card.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers for the apps and links of a card.
 */
public class AppOrLinkUtils {

    /**
     * The link type the link's address carries in its "linkType" parameter ("1" managed, "0" one
     * to edit); null when it carries none.
     */
    public static String getUriLinkTypeData(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter("linkType") : null;
    }
}
