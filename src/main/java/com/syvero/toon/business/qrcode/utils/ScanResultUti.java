package com.syvero.toon.business.qrcode.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.view.ScanQRCodeToLoginActivity;
import com.syvero.toon.common.utils.ToastUtil;
import com.tangxiaolv.router.AndroidRouter;

/**
 * Deals with a text read from a code: another device's login opens the login confirmation, an
 * in-app link opens through the router, a web address in the browser; any other text is shown.
 * A version of the app may put its own class in its place (SpecialStartActivitiesUtil).
 */
public class ScanResultUti {
    private static final String LOGIN_PATH = "/scanLogin";

    public void dealScanResult(Activity activity, String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.scan_fail));
            return;
        }
        Uri uri = Uri.parse(result);
        if (LOGIN_PATH.equals(uri.getPath()) && !TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            Intent intent = new Intent(activity, ScanQRCodeToLoginActivity.class);
            intent.putExtra("qrcodeUrl", result);
            activity.startActivity(intent);
            activity.finish();
        } else if ("toon".equals(uri.getScheme())) {
            AndroidRouter.open(result).call();
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            new AlertDialog.Builder(activity).setMessage(result).setPositiveButton(R.string.ok, null).show();
        }
    }
}
