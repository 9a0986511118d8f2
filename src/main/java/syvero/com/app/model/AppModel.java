package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app module's requests. generateCypherText encrypts plain text with an app's key: meta code 0
 * gives the cipher text (the reply's data) to onSuccess, any other code or no reply goes to onFail.
 */
public class AppModel {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_GENERATE_CYPHER_TEXT = "/user/generateCypherText";

    public void generateCypherText(TNPSecretKeyInput input, final ToonModelListener<String> listener) {
        ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, URL_GENERATE_CYPHER_TEXT, input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() == 0) {
                            listener.onSuccess(reply.first, new Gson().fromJson(reply.second.toString(), String.class));
                        } else {
                            listener.onFail(reply.first.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                    }
                });
    }
}
