package com.syvero.toon.common.toontnp.common;

/**
 * Result of a request made through the network layer: onSuccess gets every reply the server gave,
 * whatever its meta code; onFail gets the code of a request that brought no reply. Both do nothing
 * here, so a callback may hand on to them through super.
 */
public abstract class ToonCallback<T> {
    public void onSuccess(MetaBean meta, T data) {
    }

    public void onFail(int code) {
    }
}
