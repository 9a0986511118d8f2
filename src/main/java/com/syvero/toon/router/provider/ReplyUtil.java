package com.syvero.toon.router.provider;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.functions.Func1;

/**
 * The providers' reading of a server reply: its data as JSON text, or an RxError with the
 * reply's code when that is not 0.
 */
public class ReplyUtil {

    public static final Func1<Pair<MetaBean, Object>, String> DATA = new Func1<Pair<MetaBean, Object>, String>() {
        @Override
        public String call(Pair<MetaBean, Object> reply) {
            if (reply.first.getCode() != 0) {
                throw RxError.create(1, reply.first.getCode(), reply.first.getMessage());
            }
            return reply.second.toString();
        }
    };
}
