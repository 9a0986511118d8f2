/*
 * Wraps Universal Image Loader's ImageLoaderConfiguration for the app's start-up set-up. The
 * Builder takes a Context and forwards thread, cache and task-order settings to one library
 * builder. build() wraps the result, and ToonImageLoader.init hands its package-private
 * configuration to the library, which has to be initialised before any image is displayed.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The image loader's set-up: threads, caches and task order.
 */
public class ToonImageConfig {

    /**
     * The order in which queued image tasks run.
     */
    public enum TQueueProcessingType {
        /**
         * Each constant carries the library's matching QueueProcessingType, so callers choose an
         * order without importing the library enum.
         */
        FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

        private final QueueProcessingType type;

        TQueueProcessingType(QueueProcessingType type) {
            this.type = type;
        }
    }

    /**
     * Package-private so ToonImageLoader.init can pass it to the library.
     */
    final ImageLoaderConfiguration configuration;

    private ToonImageConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {

        private final ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            builder.threadPoolSize(size);
            return this;
        }

        public Builder threadPriority(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        public Builder memoryCache(MemoryCache cache) {
            builder.memoryCache(cache);
            return this;
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            builder.memoryCacheExtraOptions(maxWidth, maxHeight);
            return this;
        }

        /**
         * Unwraps the app's enum to the library's queue type before setting it.
         */
        public Builder tasksProcessingOrder(TQueueProcessingType type) {
            builder.tasksProcessingOrder(type.type);
            return this;
        }

        public Builder diskCache(DiskCache cache) {
            builder.diskCache(cache);
            return this;
        }

        /**
         * Each call wraps a fresh library configuration in a new holder.
         */
        public ToonImageConfig build() {
            return new ToonImageConfig(builder.build());
        }
    }
}
