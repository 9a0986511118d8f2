package com.syvero.network.tooncloud.utils;

import android.support.v4.util.Pair;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

/**
 * Turns a reply pair into its data: meta code 0 emits the data; another code ends with an RxError
 * of type 1 carrying that code and ErrorCodeUtil's message; no pair or no meta ends with
 * RxError(-1, -1).
 */
public class PairlUtil {

    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        int code = pair.first.getCode();
        if (code == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1, code, ErrorCodeUtil.getMessage(code).userMessage));
    }
}
