package com.syvero.toon.core.utils.imageloader.core;

import android.widget.ImageView;

/**
 * The app's image loader for its own screens: loads an image by its address into a view, with
 * the caches the app set up at start.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView,
                options == null ? null : options.options);
    }
}
