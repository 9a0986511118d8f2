package com.syvero.toongine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * File and data helpers of the light apps.
 */
public class FileHelper {

    /**
     * The picture in base64 text (a "data:...;base64," prefix is skipped); null when it holds none.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        byte[] bytes = Base64.decode(comma < 0 ? base64 : base64.substring(comma + 7), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
