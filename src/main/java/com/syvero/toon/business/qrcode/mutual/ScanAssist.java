package com.syvero.toon.business.qrcode.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.qrcode.view.AppQRCodeActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * Opens the QR module's screens: a card's QR code, the app's download code and the scanner.
 */
public class ScanAssist {

    /**
     * The QR code of beVisitFeedId seen from visitFeedId; source tells the screen where it was
     * opened from (see ShowQRCodeActivity).
     */
    public void openQRCodeActivity(Context context, String beVisitFeedId, String visitFeedId, int source) {
        Intent intent = new Intent(context, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The QR code of one of my cards; with isFinish the header lets me switch to another card.
     */
    public void openQRCodeActivityForOther(Context context, String feedId, int source, boolean isFinish) {
        Intent intent = new Intent(context, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("source", source);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    public void openAppQRCode(Activity activity) {
        activity.startActivity(new Intent(activity,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(AppQRCodeActivity.class)));
    }

    /**
     * The scanner. With handleResult 0 the text read comes back to requestCode as "scanResult";
     * otherwise the scanner deals with it. title and desc replace the screen's own when given.
     */
    public void openScan(Activity activity, String title, String desc, int handleResult, int requestCode) {
        Intent intent = new Intent(activity, ScannerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("handleResult", handleResult);
        activity.startActivityForResult(intent, requestCode);
    }
}
