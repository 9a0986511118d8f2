package com.syvero.toon.common.toontnp.common;

/**
 * A model's result without the meta: the data, or a failure code with its text.
 */
public interface ModelListener<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorStr);
}
