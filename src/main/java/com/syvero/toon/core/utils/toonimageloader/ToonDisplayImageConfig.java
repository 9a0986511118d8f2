/*
 * Wraps Universal Image Loader's DisplayImageOptions so callers set per-image display options
 * through this package's own types. The Builder forwards each setting to the one library builder
 * it owns and returns itself for chaining. build() wraps the library's finished options in a new
 * config, whose package-private field ToonImageLoader reads when it displays an image.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How one image is shown: caching, placeholders and scaling.
 */
public class ToonDisplayImageConfig {

    /**
     * Package-private so only classes in this package, such as ToonImageLoader, can reach the
     * library options.
     */
    final DisplayImageOptions options;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ToonDisplayImageConfig(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        /**
         * Translates the app's scale enum into the library's ImageScaleType through the enum's
         * field, so callers never import the library type.
         */
        public Builder imageScaleType(ToonImageScaleType type) {
            builder.imageScaleType(type.type);
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /**
         * Handed to the downloader with each request, such as the cloud token a file needs.
         */
        public Builder extraForDownloader(Object extra) {
            // The object is passed to the library untouched; only the downloader decides what it
            // means.
            builder.extraForDownloader(extra);
            return this;
        }

        /**
         * Wraps the library's built options in a new config.
         */
        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(builder.build());
        }
    }
}
