/*
 * Runs a camera scan loop on a SurfaceView. Once the surface exists, surfaceCreated opens the
 * camera, starts the preview and asks for one frame through dealCamera. Each frame is decoded on
 * ThreadPool with zxing's QRCodeReader, and the outcome returns to the main thread. There a found
 * code goes to the presenter and stops scanning; otherwise the next frame is requested. The
 * presenter is built with the handleResult extra. It drives the bottom bar through showImage,
 * setOpenLight, showDialog and dealCamera, and receives activity results and the destroy call.
 */
package com.syvero.toon.business.qrcode.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.core.qrcode.Result;

/**
 * The scan screen: the camera's preview, read for a QR code frame by frame while scanning, and a
 * bottom bar with my QR code, a gallery picture, the app's QR code and the light. Extras: title
 * and desc replace the screen's texts, handleResult goes to the presenter.
 */
public class ScannerActivity extends BaseTitleActivity implements ScannerContract.View, SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {
    private ScannerContract.Presenter mPresenter;
    private Camera mCamera;
    /**
     * Gates both asking for frames and passing on a decoded code. It starts true so the first
     * surfaceCreated begins scanning. It is set false as soon as a code is delivered, so no second
     * result follows until dealCamera(true) is called.
     */
    private boolean isScan = true;
    private View mMyQRCode;
    private View mAppQRCode;
    private View mLocalImage;
    private TextView mLight;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        String title = getIntent().getStringExtra("title");
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.scan_title) : title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Built here because the base onCreate calls onCreateContentView before setViewListener,
        // and every later callback needs the presenter.
        mPresenter = new ScannerPresenter(this);
        // An absent handleResult extra gives 0.
        mPresenter.setHandleResult(getIntent().getIntExtra("handleResult", 0));
        View view = View.inflate(this, R.layout.activity_scanner, null);
        ((SurfaceView) view.findViewById(R.id.scanner_preview)).getHolder().addCallback(this);
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) view.findViewById(R.id.scanner_desc)).setText(desc);
        }
        mMyQRCode = view.findViewById(R.id.scanner_my_qrcode);
        mLocalImage = view.findViewById(R.id.scanner_local_image);
        mAppQRCode = view.findViewById(R.id.scanner_app_qrcode);
        mLight = (TextView) view.findViewById(R.id.scanner_light);
        return view;
    }

    @Override
    public void setViewListener() {
        // The base onCreate calls this after onCreateContentView, so the four views are already
        // assigned.
        mMyQRCode.setOnClickListener(this);
        mLocalImage.setOnClickListener(this);
        mAppQRCode.setOnClickListener(this);
        mLight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mMyQRCode) {
            mPresenter.openMyFeedList();
        } else if (v == mLocalImage) {
            mPresenter.openLocalImage();
        } else if (v == mAppQRCode) {
            mPresenter.openAppQRCode();
        } else if (v == mLight) {
            mPresenter.openLight();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null when the device has no back-facing camera. The next call
            // then throws, and the catch leaves mCamera null, so later camera calls are skipped by
            // their null checks.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Passes the current isScan, so a surface recreated after a code was found does not
            // restart scanning.
            dealCamera(isScan);
        } catch (Exception e) {
            // Releases the camera if opening succeeded but preview setup failed, so it is not left
            // held.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so dealCamera and setOpenLight stop touching a released camera.
            mCamera = null;
        }
    }

    @Override
    public void dealCamera(boolean isScan) {
        this.isScan = isScan;
        if (isScan && mCamera != null) {
            // A one-shot callback delivers a single frame and then unregisters. That keeps at most
            // one decode in flight, and the loop continues only when onPreviewFrame calls
            // dealCamera again.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Reads one preview frame off the main thread; a frame without a code asks for the next.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here, while the camera that delivered the frame is open, and captured
        // for the worker thread.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                com.google.zxing.Result read = null;
                try {
                    // Treats the first width*height bytes of the frame as luminance over the whole
                    // frame, unmirrored. For example, a 640x480 preview reads 307200 bytes.
                    read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                            data, size.width, size.height, 0, 0, size.width, size.height, false))));
                } catch (Exception e) {
                    // The decoder throws when a frame holds no readable code, so any exception
                    // counts as no code.
                    read = null;
                }
                final com.google.zxing.Result found = read;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isScan is checked again on the main thread because scanning may have
                        // been switched off while the frame was decoding.
                        if (found != null && isScan) {
                            isScan = false;
                            mPresenter.dealResult(new Result(found));
                        } else {
                            // With isScan true this asks for the next frame; with false it only
                            // stores the flag, which ends the loop.
                            dealCamera(isScan);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showDialog(String message, String buttonText) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(buttonText, null).show();
    }

    @Override
    public void showImage(boolean isMyQRCode, boolean isAppQRCode, boolean isLocalImage) {
        mMyQRCode.setSelected(isMyQRCode);
        mAppQRCode.setSelected(isAppQRCode);
        mLocalImage.setSelected(isLocalImage);
    }

    @Override
    public void setOpenLight(boolean isOpen) {
        mLight.setSelected(isOpen);
        // The text names what the next tap does, so it reads "off" while the torch is on.
        mLight.setText(isOpen ? R.string.scan_light_off : R.string.scan_light_on);
        // Without an open camera, only the button's look and text change.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, for example a picked gallery picture, is passed to the presenter to
        // handle.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ScannerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
