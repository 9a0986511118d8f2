package com.syvero.toon.common.toontnp.common;

/**
 * Result of a request made through the network layer: onSuccess gets every reply the server gave,
 * whatever its meta code; onFail gets the code of a request that brought no reply.
 */
public interface ToonCallback<T> {
    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
