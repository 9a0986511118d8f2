package com.syvero.toon.third.share.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.third.share.view.ZQB123CommonSharePanel;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;
import com.umeng.socialize.UMShareAPI;

/**
 * The share module: opens this app's share panel (without third-party channels) and hands share
 * screens' results to the share SDK.
 */
@RouterModule(host = "shareProvider", scheme = "toon")
public class ShareProvider implements IRouter {

    @RouterPath("/openSharePanel")
    public void openSharePanel(Activity activity, ShareBean shareBean) {
        new ZQB123CommonSharePanel().show(activity, shareBean.getList());
    }

    @RouterPath("/shareResult")
    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
