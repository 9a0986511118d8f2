/*
 * Builds the scan-login body from the QR url's "uuid" query parameter, the stored user id and an
 * operate code, and posts it as JSON through the shared network wrapper. The reply pair is then
 * turned by PairlUtil into the Observable the caller subscribes to. One lazily made instance is
 * shared by all callers.
 */
package com.syvero.toon.business.qrcode.model;

import android.net.Uri;
import android.support.v4.util.Pair;

import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user server's scan-to-login: confirms or cancels, for the signed-in user, the login that
 * the QR code's uuid names.
 */
public class ScanLoginModel {
    /**
     * Sent as "operate" in the body; the presenter sends CONFIRM for the login button and CANCEL
     * for the cancel button.
     */
    public static final int CONFIRM = 1;
    public static final int CANCEL = 2;
    private static final String DOMAIN = "api.user.syvero.com";
    private static final String URL_SCAN_LOGIN = "/user/scanLogin";
    private static ScanLoginModel sInstance;

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ScanLoginModel getInstance() {
        if (sInstance == null) {
            sInstance = new ScanLoginModel();
        }
        return sInstance;
    }

    /**
     * Ends with an RxError carrying the server's code when it refuses.
     */
    public Observable<Object> scanLogin(String qrcodeUrl, int operate) {
        JsonObject input = new JsonObject();
        // A null url sends a null uuid instead of failing, and so does a url with no uuid
        // parameter; "...?uuid=ab12" sends "ab12".
        input.addProperty("uuid", qrcodeUrl == null ? null : Uri.parse(qrcodeUrl).getQueryParameter("uuid"));
        input.addProperty("userId", SharedPreferencesUtil.getInstance().getUserId());
        input.addProperty("operate", operate);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_SCAN_LOGIN, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> reply) {
                        return PairlUtil.toObservable(reply);
                    }
                });
    }
}
