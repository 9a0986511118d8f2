/*
 * Keeps the preview's images in one static list, so every page reads the same set. setImages
 * replaces the set, the count and position getters read it, and getImageLoader hands out the image
 * loader's shared instance.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;

import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The images the preview is showing, shared by its pages, and the loader they load through.
 */
public class ImageGlobal {
    private static final List<ImageSource> IMAGES = new ArrayList<>();

    public static void setImages(List<String> images) {
        // Clearing first makes each call replace the whole set, and a null list leaves the preview
        // empty.
        IMAGES.clear();
        if (images != null) {
            for (String image : images) {
                IMAGES.add(new ImageSource(image));
            }
        }
    }

    public static int getTestImagesCount() {
        return IMAGES.size();
    }

    public static ImageSource getImage(int position) {
        // position must be in 0 to count minus 1; List.get throws IndexOutOfBoundsException
        // otherwise.
        return IMAGES.get(position);
    }

    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }
}
