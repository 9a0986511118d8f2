package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * The image loader's memory cache of at most sizeLimit bytes, evicting the least used image first.
 */
public class ToonUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {

    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}
