package com.syvero.toon.router;

import android.content.Context;

/**
 * The frame's calls to the QR module: a card's QR code.
 */
public class ScannerModuleRouterFrame extends BaseModuleRouterFrame {

    public void openQRCodeActivity(Context context, String beVisitFeedId, String visitFeedId) {
        new ScanModuleRouter().openQRCodeActivity(context, beVisitFeedId, visitFeedId);
    }
}
