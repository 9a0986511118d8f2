/*
 * Runs as a screen with no layout of its own: onCreate sends the camera intent with a file under
 * the app's big-image cache as its output, and onActivityResult steps through crop, upload and
 * delivery. The file in mPhoto is the state shared across these steps; it is saved with the
 * instance state, so a recreated screen resumes with the same path instead of opening the camera
 * again. ASPECT holds aspectX, aspectY, outputX and outputY in that order, as GetPhotoWay puts
 * them.
 */
package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.util.Collections;

/**
 * Takes a picture with the system camera, crops it when an aspect is given, uploads it when asked
 * and hands it back as "imageUrlListBean" with result code 1200; a step given up on ends the
 * screen without a result.
 */
public class TakePhotoActivity extends Activity {
    static final String UPLOAD = "upload";
    static final String ASPECT = "aspect";
    private static final int REQ_CAMERA = 1;
    private static final int REQ_CROP = 2;
    private static final int RESULT_PICTURE = 1200;
    private static final String KEY_PHOTO = "photo_path";
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savedPath = savedInstanceState == null ? null : savedInstanceState.getString(KEY_PHOTO);
        // After a recreation the camera has already been started, so only the path is restored and
        // no new capture begins.
        if (savedPath != null) {
            mPhoto = new File(savedPath);
            return;
        }
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG);
        // Creates the cache folder when it is missing, so the camera has a place to write.
        dir.mkdirs();
        mPhoto = new File(dir, CameraUtils.getIntance().getCameraName() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to mPhoto, so the data of the
        // result intent is not needed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhoto));
        startActivityForResult(intent, REQ_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhoto != null) {
            outState.putString(KEY_PHOTO, mPhoto.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or crop step ends the screen here without setting a result.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        int[] aspect = getIntent().getIntArrayExtra(ASPECT);
        // Crops only after the camera step and only when aspectX is positive: takePhoto with size
        // 200 sends {1,1,200,200} and crops, size 0 sends {0,0,0,0} and does not. The crop result
        // returns with REQ_CROP and falls through to upload or delivery.
        if (requestCode == REQ_CAMERA && aspect != null && aspect[0] > 0) {
            File cropped = new File(mPhoto.getParent(), CameraUtils.getIntance().getCameraName() + ".jpg");
            CameraUtils.getIntance().startPhotoZoom(mPhoto, Uri.fromFile(cropped), mPhoto.getParent(),
                    aspect[0], aspect[1], aspect[2], aspect[3], this, REQ_CROP);
            // mPhoto switches to the cropped file, so the later upload and delivery use the
            // cropped picture.
            mPhoto = cropped;
        } else if (getIntent().getBooleanExtra(UPLOAD, false)) {
            upload();
        } else {
            deliver(null);
        }
    }

    private void upload() {
        // The upload callback takes over from here: success delivers the server's public url and
        // failure ends the screen without a result.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(mPhoto.getPath(), "photo", true, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                // A null result still delivers the local path, only with no http url.
                deliver(result == null ? null : result.getPubUrl());
            }

            @Override
            public void onFail(String failLocalPath) {
                finish();
            }
        }));
    }

    private void deliver(String httpUrl) {
        // Wraps the single picture in the list bean that callers read; httpUrl is null when
        // nothing was uploaded.
        ImageUrlBean picture = new ImageUrlBean();
        picture.setLocationUrl(mPhoto.getPath());
        picture.setHttpUrl(httpUrl);
        ImageUrlListBean pictures = new ImageUrlListBean();
        pictures.setImageUrlBeans(Collections.singletonList(picture));
        // Callers must check for result code 1200, not RESULT_OK.
        setResult(RESULT_PICTURE, new Intent().putExtra("imageUrlListBean", pictures));
        finish();
    }
}
