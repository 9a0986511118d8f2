/*
 * Runs the request shared by the door-guard models. It posts input as JSON to the door-guard
 * domain at path, and in flatMap it turns the raw data half of the reply into a string, parses it
 * with Gson into type, and pairs it again with the unchanged meta.
 */
package com.syvero.doorguard.base;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.doorguard.common.DGNetInterface;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

/**
 * 门禁 model 基类：向门禁服务 POST 请求，把返回的 data 按 type 解析；meta 非 0 时以 RxError 结束
 */
public abstract class BaseModel {

    /**
     * type is a java.lang.reflect.Type rather than a Class, so generic results such as lists can
     * be described. It is final because the inner Func1 reads it.
     */
    protected <T> Observable<T> request(String path, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DGNetInterface.DOMAIN, path, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, Object> resultPair) {
                        T data = new Gson().fromJson(resultPair.second.toString(), type);
                        return PairlUtil.toObservable(new Pair<>(resultPair.first, data));
                    }
                });
    }
}
