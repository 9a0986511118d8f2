package com.syvero.toongine.nativeapi.common.previewImage.images;

/**
 * One image to preview: its source (an address, or base64 text).
 */
public class ImageSource {
    public final String source;

    public ImageSource(String source) {
        this.source = source;
    }

    /**
     * The image to show at about width by height; the source itself, scaled where it is shown.
     */
    public ImageSource getThumb(int width, int height) {
        return this;
    }
}
