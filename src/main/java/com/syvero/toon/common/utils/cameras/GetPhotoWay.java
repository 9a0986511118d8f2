package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes a picture with the camera through TakePhotoActivity, which hands it back (uploaded when
 * asked) to the activity under the request code.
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
}
