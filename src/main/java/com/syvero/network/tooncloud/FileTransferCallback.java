package com.syvero.network.tooncloud;

/**
 * Follows one file transfer of SysCloudManager, named by its reference id. The calls come on the
 * main thread.
 */
public interface FileTransferCallback {
    void onStart(int referenceId);

    void onProgress(int referenceId, long curLen, long total);

    /**
     * data is the cloud's reply (the uploaded file's JSON).
     */
    void onFinish(int referenceId, String data);

    void onCancel(int referenceId);

    void onFail(int referenceId);
}
