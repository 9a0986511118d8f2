package com.syvero.network.utils.scould.inteface;

/**
 * Result of an UpDownManager upload: the cloud's reply as T, or the local path that failed. The
 * calls come on the upload's thread.
 */
public interface UpCallback<T> {
    void onSuccess(T result);

    void onFail(String failLocalPath);
}
