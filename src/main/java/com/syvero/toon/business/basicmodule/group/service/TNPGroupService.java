package com.syvero.toon.business.basicmodule.group.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The group server's calls: each posts its input as JSON to a path of the group domain and turns
 * the reply's data into the type asked for.
 */
public class TNPGroupService {
    public static final String DOMAIN = "api.group.syvero.com";

    /**
     * Emits the reply's data as type; a reply with a meta code other than 0 ends in an RxError
     * with that code.
     */
    public static <T> Observable<T> request(String path, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, path, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return PairlUtil.toObservable(pair);
                    }
                })
                .map(new Func1<Object, T>() {
                    @Override
                    public T call(Object data) {
                        return new Gson().fromJson(data.toString(), type);
                    }
                });
    }

    /**
     * The same call for a listener: onSuccess with the reply's meta and data, onFail with the
     * meta code, or with the error's code when no reply came.
     */
    public static <T> void request(String path, Object input, final Type type, final ToonModelListener<T> listener) {
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, path, input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> pair) {
                        if (listener == null) {
                            return;
                        }
                        if (pair.first.getCode() == 0) {
                            T data = new Gson().fromJson(pair.second.toString(), type);
                            listener.onSuccess(pair.first, data);
                        } else {
                            listener.onFail(pair.first.getCode());
                        }
                    }
                });
    }
}
