package com.syvero.toon.business.company.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows pictures through the app's image loader.
 */
public class ImageRouter {

    /**
     * Shows the picture at url, with placeHolder while it loads or when there is none and error
     * when it fails; cache keeps it in memory and on disk.
     */
    public static void DisplayImageWithLoadCache(ImageView imageView, String url, int placeHolder, int error, boolean cache) {
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(placeHolder)
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(error)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
        ToonImageLoader.getInstance().displayImage(url, imageView, config);
    }

    public static void DisplayImage(ImageView imageView, String url) {
        ToonImageLoader.getInstance().displayImage(url, imageView);
    }
}
