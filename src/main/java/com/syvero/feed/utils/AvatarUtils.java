/*
 * Hands the avatar address to the shared ToonImageLoader to show in the given view; the context
 * and card type take no part in it.
 */
package com.syvero.feed.utils;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows card avatars.
 */
public class AvatarUtils {

    public static void showAvatar(Context context, String cardType, String avatarUrl, ImageView imageView) {
        ToonImageLoader.getInstance().displayImage(avatarUrl, imageView);
    }
}
