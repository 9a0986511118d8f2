package com.syvero.search.util;

import com.syvero.search.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

/**
 * How the search shows images: cached, with the default avatar while loading or missing.
 */
public class OptionUtils {
    public static final ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.search_default_avatar)
            .showImageForEmptyUri(R.drawable.search_default_avatar)
            .showImageOnFail(R.drawable.search_default_avatar)
            .build();

    private OptionUtils() {
    }
}
