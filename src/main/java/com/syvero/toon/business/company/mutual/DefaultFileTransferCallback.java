package com.syvero.toon.business.company.mutual;

import com.syvero.network.tooncloud.FileTransferCallback;

/**
 * A file transfer callback that ignores every step; callers override the ones they need.
 */
public class DefaultFileTransferCallback implements FileTransferCallback {
    @Override
    public void onStart(int referenceId) {
    }

    @Override
    public void onProgress(int referenceId, long curLen, long total) {
    }

    @Override
    public void onFinish(int referenceId, String data) {
    }

    @Override
    public void onCancel(int referenceId) {
    }

    @Override
    public void onFail(int referenceId) {
    }
}
