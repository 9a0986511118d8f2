package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

/**
 * Takes a reply of ToonServiceProxy: callBackSuccess turns the reply's data (its toString() is
 * the data's JSON) into T for the callback; a request that brought no reply goes to the
 * callback's onFail.
 */
public abstract class CallBackStringWrapper<T> {

    private final ToonCallback<T> callback;

    public CallBackStringWrapper(ToonCallback<T> callback) {
        this.callback = callback;
    }

    public ToonCallback<T> getCallback() {
        return callback;
    }

    public abstract void callBackSuccess(MetaBean meta, Object data);
}
