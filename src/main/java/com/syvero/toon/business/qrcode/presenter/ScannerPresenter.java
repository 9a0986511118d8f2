/*
 * Drives the scanner screen. It handles camera decode results, QR codes decoded from a gallery
 * image, opening the user's own or the app's QR code, and a flashlight toggle gated on battery
 * level. The handleResult mode decides whether scanned text is returned to the calling activity or
 * passed to ScanResultUti. The flashlight uses a one-shot battery receiver held in
 * mBatteryLevelReceiver, which unregisters itself after one reading. onDestroyPresenter
 * unregisters any pending receiver and drops the view, after which the null-checked methods do
 * nothing.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.utils.ScanResultUti;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class ScannerPresenter implements ScannerContract.Presenter {

    /**
     * 从本地相册获取二维码，跳转activity请求码
     */
    private static final int SCAN_LOCAL_IMAGE = 100;

    private ScannerContract.View mView;

    //以下是点击手电筒打开、并提示无法开启动画时需要给的相关对象
    private boolean isOpen = false;
    /**
     * Non-null only while a battery reading is pending. openLight uses it as a guard, so repeated
     * taps before the reading arrives register no second receiver.
     */
    private BroadcastReceiver mBatteryLevelReceiver;

    //扫码类型
    private int handleResult = 0;

    //解析工具类
    private ScanResultUti mScanUtil;

    public ScannerPresenter(ScannerContract.View view) {
        mView = view;
        // May be null. Every use below checks it first.
        mScanUtil = (ScanResultUti) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ScanResultUti.class);
    }

    @Override
    public void dealResult(Result result) {
        if (mView == null) {
            return;
        }
        // A null result or empty text re-enables the camera and shows the fixed failure message
        // with an OK button, so the user can scan again.
        if((result == null || TextUtils.isEmpty(result.getText())) && mView != null) {
            mView.dealCamera(true);
            mView.showDialog("\u8bc6\u522b\u5931\u8d25", mView.getContext().getString(R.string.ok));
        }else {
            String str= result.getText();
            Activity activity = (Activity)mView.getContext();
            // Mode 0 returns the raw text to the caller in the "scanResult" extra with RESULT_OK
            // and closes the scanner. Any other mode hands the text to mScanUtil for in-app
            // handling.
            if(handleResult == 0){
                Intent intent = new Intent();
                intent.putExtra("scanResult", str);
                activity.setResult(Activity.RESULT_OK, intent);
                ToonLog.log_i("#######111", str + ":::0");
                activity.finish();
            }else if(mScanUtil != null) {
                mScanUtil.dealScanResult(activity, str);
            }
        }
    }

    @Override
    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    @Override
    public void openMyFeedList() {
        if(mView != null) {
            mView.showImage(true, false, false);
            // 添加事件统计
            TNLLogger.OptInfoSubmit(mView.getContext(), null, "1", "FX0003", null, null,"4");
            // Opens the QR code screen for the first card in the user's card list.
            List<TNPFeed> list = new ScanRouter().getListCard();
            new ScanAssist().openQRCodeActivityForOther(mView.getContext(), list.get(0).getFeedId(), 0, true);

        }
    }

    @Override
    public void openLocalImage() {
        mView.showImage(false, false, true);
        // The picker result returns through the activity to dealBackData, tagged with
        // SCAN_LOCAL_IMAGE.
        new ScanRouter().openGalleryActivity((Activity) mView.getContext(), true, 1, null, SCAN_LOCAL_IMAGE);
    }

    @Override
    public void openAppQRCode() {
        mView.showImage(false, true, false);
        new ScanAssist().openAppQRCode((Activity) mView.getContext());
    }

    @Override
    public synchronized void openLight() {
        if (mView != null && mBatteryLevelReceiver == null) {

            mBatteryLevelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing "level" extra yields -1, which counts as low battery. At level 15
                    // the flash is refused with a toast; at level 16 it toggles.
                    int current = intent.getIntExtra("level", -1);// 获得当前电量
                    if (current <= 15) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.can_not_use_flash));
                        if (mBatteryLevelReceiver != null && mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            activity.unregisterReceiver(mBatteryLevelReceiver);
                            mBatteryLevelReceiver = null;
                        }
                    } else {
                        // The torch state flips only on a reading above 15. Each tap therefore
                        // needs its own fresh battery reading.
                        isOpen = !isOpen;
                        if (mView != null) {
                            mView.setOpenLight(isOpen);
                            if (mBatteryLevelReceiver != null && mView != null) {
                                Activity activity = (Activity) mView.getContext();
                                activity.unregisterReceiver(mBatteryLevelReceiver);
                                mBatteryLevelReceiver = null;
                            }
                        }
                    }


                }
            };
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally gets the
            // current level right after registering rather than waiting for a change.
            IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Activity activity = (Activity) mView.getContext();
            activity.registerReceiver(mBatteryLevelReceiver, batteryLevelFilter);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. An unknown request code or a cancelled pick does
        // nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case SCAN_LOCAL_IMAGE:
                    if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                        ArrayList<String> selectedPhotosList =
                                (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                        // Only the first selected photo is decoded, even if several paths were
                        // returned.
                        String tempAvatarPath = selectedPhotosList.get(0);
                        if (!TextUtils.isEmpty(tempAvatarPath)) {
                            Bitmap bp = new QRCodeShowUtils().getDecodeAbleBitmap(tempAvatarPath);
                            String resultStr = new QRCodeShowUtils().decodeBitmap(bp);
                            if(mScanUtil != null) {
                                mScanUtil.dealScanResult((Activity) mView.getContext(), resultStr);
                            }
                            // The decoded bitmap is recycled once the text has been extracted,
                            // because nothing else keeps it.
                            if (bp != null && !bp.isRecycled()) {
                                bp.recycle();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter(){
        // The receiver is unregistered before mView is cleared, since unregistering needs the
        // view's activity context.
        if (mBatteryLevelReceiver != null && mView != null) {
            Activity activity = (Activity) mView.getContext();
            activity.unregisterReceiver(mBatteryLevelReceiver);
            mBatteryLevelReceiver = null;
        }
        mView = null;
    }
}
