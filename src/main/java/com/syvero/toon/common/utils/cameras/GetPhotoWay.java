package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes a picture with the camera through TakePhotoActivity, which hands it back (uploaded when
 * asked) to the activity under the request code; picks one from the album, and finds the file
 * behind an album picture.
 */
public class GetPhotoWay {
    private static GetPhotoWay sInstance;

    public static synchronized GetPhotoWay getInstance() {
        if (sInstance == null) {
            sInstance = new GetPhotoWay();
        }
        return sInstance;
    }

    /**
     * A square picture of outputSize (0 leaves it uncropped).
     */
    public void takePhoto(Activity activity, boolean isUpload, int outputSize, int requestCode) {
        takePhoto(activity, isUpload, outputSize > 0 ? 1 : 0, outputSize > 0 ? 1 : 0, outputSize, outputSize, requestCode);
    }

    /**
     * A picture cropped at aspectX:aspectY to outputX by outputY (aspect 0 leaves it uncropped).
     */
    public void takePhoto(Activity activity, boolean isUpload, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra(TakePhotoActivity.UPLOAD, isUpload);
        intent.putExtra(TakePhotoActivity.ASPECT, new int[]{aspectX, aspectY, outputX, outputY});
        activity.startActivityForResult(intent, requestCode);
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
