package com.syvero.toon.common.toontnp.common;

/**
 * What a model hands back to its presenter: the reply's meta with its data, or a failure code.
 */
public interface ToonModelListener<T> {
    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
