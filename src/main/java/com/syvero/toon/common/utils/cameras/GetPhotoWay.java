package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Gets a picture from the camera or the album, and finds the file behind an album picture.
 */
public class GetPhotoWay {
    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the camera; the picture comes back to requestCode. The crop settings are the camera
     * screen's to apply.
     */
    public void takePhoto(Activity activity, boolean crop, int aspectX, int aspectY, int outX, int outY, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * Opens the album; the picked picture's uri comes back to requestCode.
     */
    public void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a picture's uri: a file uri's own path, or the media store's data column.
     */
    public String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
