package com.syvero.toon.business.qrcode.provider;

import android.content.Context;

import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.configs.CommonConfig;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The QR module's provider: opens a card's QR code for other modules. appName is the name the QR
 * texts show; a non-empty downUrl is the address every share of a QR code sends instead.
 */
@RouterModule(host = "scanProvider", scheme = "toon")
public class ScanProvider implements IRouter {
    public static String appName = CommonConfig.APP_NAME;
    public static String downUrl = "";

    /**
     * The QR code of beVisitFeedId as the card visitFeedId sees it, opened from a card's frame.
     */
    @RouterPath("/openQRCodeActivity")
    public void openQRCodeActivity(Context context, String beVisitFeedId, String visitFeedId) {
        new ScanAssist().openQRCodeActivity(context, beVisitFeedId, visitFeedId, ShowQRCodeActivity.FRAME_SOURCE);
    }
}
