package com.syvero.toon.core.utils.toonimageloader;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader: loads an image by its address into an image view, with the caches set
 * up at start.
 */
public class ToonImageLoader {

    private static final ToonImageLoader INSTANCE = new ToonImageLoader();

    public static ToonImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ToonImageConfig config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    public void displayImage(String uri, View imageView) {
        ImageLoader.getInstance().displayImage(uri, (ImageView) imageView);
    }

    public void displayImage(String uri, View imageView, ToonDisplayImageConfig config) {
        ImageLoader.getInstance().displayImage(uri, (ImageView) imageView, config == null ? null : config.options);
    }
}
