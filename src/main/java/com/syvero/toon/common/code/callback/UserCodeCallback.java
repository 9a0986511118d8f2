package com.syvero.toon.common.code.callback;

/**
 * Result of asking for a user's open-platform code: the code, or a failure code (-1 when the
 * platform gave an empty code).
 */
public interface UserCodeCallback {
    void onSuccess(String code);

    void onFail(int code);
}
