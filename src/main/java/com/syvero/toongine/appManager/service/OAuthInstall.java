/*
 * Posts an add-app request to the app server and acts on the reply on the main thread. oAuthToadd
 * first checks its input, then sends appId and feedId as a JSON body. On success it shows a toast,
 * opens the app display and finishes the calling activity. On failure it shows a toast with the
 * error text. The single instance from getInstance keeps no state between calls.
 */
package com.syvero.toongine.appManager.service;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syvero.adapter.R;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.ReplyUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.app.router.AppModuleRouter;

/**
 * Adds a light app to a card once the user agrees (OAuth): the app server records it, then the
 * app opens in the app display and the agreeing screen closes.
 */
public class OAuthInstall {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_OAUTH_ADD_APP = "/user/oauthAddApp";
    private static OAuthInstall sInstance;

    /**
     * Lazily made singleton; synchronized so that two threads calling at once get the same
     * instance.
     */
    public static synchronized OAuthInstall getInstance() {
        if (sInstance == null) {
            sInstance = new OAuthInstall();
        }
        return sInstance;
    }

    public void oAuthToadd(final Activity activity, final OpenAppInfo info) {
        // A null info or an empty appId stops here with a toast, so no request goes out. feedId is
        // not checked and is sent as given.
        if (info == null || TextUtils.isEmpty(info.appId)) {
            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.oauth_app_missing));
            return;
        }
        JsonObject input = new JsonObject();
        input.addProperty("appId", info.appId);
        input.addProperty("feedId", info.feedId);
        // The body goes to DOMAIN plus URL_OAUTH_ADD_APP, and ReplyUtil.DATA maps the reply to its
        // data string. The network work runs on the io scheduler and the callbacks on the main
        // thread, where the toasts and finish run.
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_OAUTH_ADD_APP, input)
                .map(ReplyUtil.DATA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxError with a non-null message shows that message. Any other error,
                        // or an RxError without a message, shows the user message for
                        // CODE_NO_REPLY.
                        ToastUtil.showTextViewPrompt(activity, e instanceof RxError && e.getMessage() != null ? e.getMessage()
                                : ErrorCodeUtil.getMessage(ErrorCodeUtil.CODE_NO_REPLY).userMessage);
                    }

                    @Override
                    public void onNext(String data) {
                        // The data string itself is not read; any reply that reaches onNext counts
                        // as added.
                        ToastUtil.showOkToast(activity.getString(R.string.oauth_app_added));
                        AppModuleRouter.openAppDisplayForApp(activity, info);
                        // Finishing after starting the app display leaves the display on top.
                        activity.finish();
                    }
                });
    }
}
