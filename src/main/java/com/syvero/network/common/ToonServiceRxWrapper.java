package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * ToonServiceProxy's requests as Observables: each emits the reply as Pair<MetaBean, Object>
 * (whatever its meta code; the data's toString() is its JSON), or ends with an RxError when no
 * reply came. The request is sent on Schedulers.io() when subscribed.
 */
public class ToonServiceRxWrapper {

    private static ToonServiceRxWrapper instance = new ToonServiceRxWrapper();

    private ToonServiceRxWrapper() {
    }

    public static ToonServiceRxWrapper getInstance() {
        return instance;
    }

    public Observable<Pair<MetaBean, Object>> addGetStringRequest(String domain, String url, Object input) {
        return request("GET", domain, url, input);
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(String domain, String url, Object input) {
        return request("POST", domain, url, input);
    }

    private Observable<Pair<MetaBean, Object>> request(final String method, final String domain, final String url, final Object input) {
        return Observable.fromCallable(new Callable<Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call() {
                return ToonServiceProxy.getInstance().request(method, domain, url, input);
            }
        }).subscribeOn(Schedulers.io());
    }
}
