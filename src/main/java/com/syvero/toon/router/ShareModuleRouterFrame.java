package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.frame.bean.ShareBean;

/**
 * The frame's calls to the share module: the share panel and the share screens' results.
 */
public class ShareModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "shareProvider";

    public void openSharePanel(Activity activity, ShareBean shareBean) {
        call(HOST, "/openSharePanel", args("activity", activity, "shareBean", shareBean));
    }

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        call(HOST, "/shareResult", args("context", context, "requestCode", requestCode, "resultCode", resultCode,
                "data", data));
    }
}
