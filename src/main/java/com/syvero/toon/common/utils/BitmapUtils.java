package com.syvero.toon.common.utils;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * The largest power of two to sample a picture of the options' size down by, keeping it at
     * least reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
