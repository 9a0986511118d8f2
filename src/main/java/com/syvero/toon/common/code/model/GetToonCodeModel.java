/*
 * Fetches a code for a feed and app, keeps it in local storage and reuses it on later calls.
 * getCodeFromOpenURI looks up a key built from the feed id, the app id and the current domain. On
 * a miss it builds a signed TNPGetCodeInput, whose plain text is a JSON of the user, feed, app
 * type and current time, and sends it through TNPMainService.generateCypherCode. A non-empty
 * result is stored before it is passed on. Results reach the caller only through UserCodeCallback,
 * and a null callback is accepted.
 */
package com.syvero.toon.common.code.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.code.bean.TNPGetCodeInput;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.common.code.util.GenerateSign;
import com.syvero.toon.common.code.util.SpUtils;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GetToonCodeModel {
    /**
     * Created eagerly when the class loads; the class has no fields of its own beyond this, so the
     * one instance is shared by all callers.
     */
    private static GetToonCodeModel instance = new GetToonCodeModel();

    private GetToonCodeModel() {
    }

    public static GetToonCodeModel getInstance() {
        return instance;
    }

    public void getCodeFromOpenURI(String feedId, String appId, UserCodeCallback callBack) {
        if (feedId == null)
            feedId = "";
        final String finalFeedId = feedId;
        // The domain is part of the key, so codes fetched under different domains are stored
        // apart. A null feed id has already become an empty string here.
        final String saveKey = finalFeedId + appId + AppInfoUtil.getDomain();
        String code = SpUtils.getInstance().getToonCode(saveKey);
        // A stored code is returned right away without a request; only an empty or absent one
        // triggers the service call.
        if (TextUtils.isEmpty(code)) {
            TNPGetCodeInput getCodeInput = generateTNPGetCodeInput(finalFeedId, appId);
            TNPMainService.generateCypherCode(getCodeInput, new ToonModelListener<String>() {
                @Override
                public void onSuccess(MetaBean meta, String code) {
                    // An empty code from the service counts as a failure with -1 and is not
                    // stored, so the next call asks again.
                    if (TextUtils.isEmpty(code)) {
                        if (callBack != null) {
                            callBack.onFail(-1);
                        }
                    } else {
                        SpUtils.getInstance().setToonCode(saveKey, code);
                        if (callBack != null) {
                            callBack.onSuccess(code);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (callBack != null) {
                        callBack.onFail(errorCode);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onSuccess(code);
            }
        }
    }

    public String getDefaultCard() {
        // Returns the stored feed id, or null in place of an empty one.
        return !TextUtils.isEmpty(SpUtils.getInstance().getWorkBenchCheckedFeedId()) ?
                SpUtils.getInstance().getWorkBenchCheckedFeedId() : null;
    }

    private TNPGetCodeInput generateTNPGetCodeInput(String feedId, String appId) {
        TNPGetCodeInput getCodeInput = new TNPGetCodeInput();
        getCodeInput.setAuthAppId(appId);
        getCodeInput.setPlainText(generateText(feedId));
        // TreeMap keeps the keys sorted by name, so the map handed to GenerateSign with
        // CodeConfig.AUTH_SIGN has a fixed order. appId and authAppId carry the same value.
        TreeMap<String, Object> paramsTreeMap = new TreeMap<>();
        paramsTreeMap.put("appId", getCodeInput.getAuthAppId());
        paramsTreeMap.put("authAppId", getCodeInput.getAuthAppId());
        paramsTreeMap.put("authAppType", getCodeInput.getAuthAppType());
        paramsTreeMap.put("authSignType", getCodeInput.getAuthSignType());
        paramsTreeMap.put("plainText", getCodeInput.getPlainText());
        String authSign = GenerateSign.generateAuthSignFromParams(paramsTreeMap, CodeConfig.AUTH_SIGN);
        getCodeInput.setAuthSign(authSign);
        return getCodeInput;
    }

    private String generateText(String feedId) {
        Map<String, Object> param = new HashMap<>();
        // The current time in milliseconds is added, so two calls produce different text and
        // therefore different signs. HashMap leaves the order of keys in the JSON unspecified.
        param.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        if (TextUtils.isEmpty(feedId))
            feedId = "";
        param.put("feedId", feedId);
        param.put("toonType", CodeConfig.TOON_APP_TYPE);
        param.put("timeStamp", System.currentTimeMillis());
        Gson gson = new Gson();
        return gson.toJson(param);
    }
}
