/*
 * Starts a file upload through SysCloudManager and routes its outcome to an UpCallback. newUpInfo
 * bundles the path, business type, public flag and callback, and upload hands them to
 * SysCloudManager with a FileTransferCallback. On finish, the reply text is parsed with Gson into
 * the type argument that resultType reads from the callback's class. Cancel and fail both report
 * the local path, and start and progress events are dropped.
 */
package com.syvero.network.utils.scould;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.scould.inteface.UpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Uploads through SysCloudManager and hands the cloud's reply to the UpCallback as the type the
 * callback is declared with.
 */
public class UpDownManager {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking and always returns this
     * one object.
     */
    private static UpDownManager instance = new UpDownManager();

    private UpDownManager() {
    }

    public static UpDownManager getInstance() {
        return instance;
    }

    public static <T> UpInfo<T> newUpInfo(String localPath, String bizType, boolean isPublic, UpCallback<T> callback) {
        return new UpInfo<>(localPath, bizType, isPublic, callback);
    }

    public <T> void upload(final UpInfo<T> info) {
        SysCloudManager.getInstance().uploadToonFile(info.localPath, info.bizType, info.isPublic, new FileTransferCallback() {
            @Override
            public void onStart(int referenceId) {
            }

            @Override
            public void onProgress(int referenceId, long curLen, long total) {
            }

            @Override
            public void onFinish(int referenceId, String data) {
                // A new Gson per reply. For a callback written as an anonymous UpCallback<Foo>,
                // the reply becomes a Foo; otherwise it is parsed as Object, and Gson then yields
                // maps, lists, strings or numbers.
                T result = new Gson().fromJson(data, resultType(info.callback));
                info.callback.onSuccess(result);
            }

            @Override
            public void onCancel(int referenceId) {
                // A cancelled upload is reported exactly like a failed one, so the callback cannot
                // tell the two apart.
                info.callback.onFail(info.localPath);
            }

            @Override
            public void onFail(int referenceId) {
                info.callback.onFail(info.localPath);
            }
        });
    }

    /**
     * The T of the callback's UpCallback<T>; Object when it can't be told.
     */
    private static Type resultType(UpCallback<?> callback) {
        // Only interfaces that the callback's own class declares are checked. A class that gets
        // UpCallback through a superclass, or implements it raw, falls through to Object.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == UpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
