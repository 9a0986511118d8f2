package com.syvero.network.utils.scould;

import com.syvero.network.utils.scould.inteface.UpCallback;

/**
 * One upload for UpDownManager: the local file, its business type, whether it is public, and who
 * gets the result.
 */
public class UpInfo<T> {
    final String localPath;
    final String bizType;
    final boolean isPublic;
    final UpCallback<T> callback;

    UpInfo(String localPath, String bizType, boolean isPublic, UpCallback<T> callback) {
        this.localPath = localPath;
        this.bizType = bizType;
        this.isPublic = isPublic;
        this.callback = callback;
    }
}
