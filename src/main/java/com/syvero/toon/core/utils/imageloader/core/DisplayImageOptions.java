package com.syvero.toon.core.utils.imageloader.core;

/**
 * How the app's image loader shows one image: whether the view is cleared before loading and
 * whether the image is kept in memory.
 */
public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder resetViewBeforeLoading(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}
