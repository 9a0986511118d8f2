package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How a loaded image is scaled down before it is shown.
 */
public enum ToonImageScaleType {
    NONE(ImageScaleType.NONE), EXACTLY(ImageScaleType.EXACTLY);

    final ImageScaleType type;

    ToonImageScaleType(ImageScaleType type) {
        this.type = type;
    }
}
