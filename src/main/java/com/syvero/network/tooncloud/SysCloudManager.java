/*
 * Runs file uploads and downloads off the main thread with RxJava and reports them through
 * FileTransferCallback on the main thread. While a transfer runs, transfers maps its local path or
 * url to a non-negative reference id taken from the hash of the path or url. The entry is removed
 * when the transfer ends, whatever the outcome. Cancelling only marks the id in cancelled; the
 * download loop sees the mark between reads, deletes the partial file and reports onCancel. An
 * upload reads the whole file into memory, base64-encodes it, posts it as JSON and succeeds only
 * when the reply's meta code is 0.
 */
package com.syvero.network.tooncloud;

import android.support.v4.util.Pair;
import android.util.Base64;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The file cloud: uploads a local file (sent as base64 JSON to toon.scloud.syvero.com/upload),
 * downloads a file by its address, and tells the reference id of a file's download (of an upload
 * only while it runs, -1 when none). The callbacks come on the main thread.
 */
public class SysCloudManager {

    /**
     * Domain handed to the router lookup; the upload goes to its base address plus /upload.
     */
    private static final String DOMAIN = "toon.scloud.syvero.com";

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static SysCloudManager instance = new SysCloudManager();

    /**
     * The running transfers: local path or url to reference id.
     */
    private final Map<String, Integer> transfers = new ConcurrentHashMap<>();

    /**
     * The running transfers asked to stop.
     */
    private final Set<Integer> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    private SysCloudManager() {
    }

    public static SysCloudManager getInstance() {
        return instance;
    }

    public void uploadToonFile(String localPath, FileTransferCallback callback) {
        uploadToonFile(localPath, "toon", true, callback);
    }

    /**
     * Uploads under a business type, publicly readable or not; the callback follows it on the
     * main thread.
     */
    public void uploadToonFile(final String localPath, final String bizType, final boolean isPublic, final FileTransferCallback callback) {
        // Masking the sign bit keeps the id non-negative, so it never equals the -1 that means
        // none. For example, a path hash of -5 gives 2147483643.
        final int referenceId = localPath.hashCode() & Integer.MAX_VALUE;
        // The upload is entered before onStart, so getUploadReferenceId finds it while it runs.
        transfers.put(localPath, referenceId);
        callback.onStart(referenceId);
        Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() throws IOException {
                File file = new File(localPath);
                // The whole file is held in memory, in an array sized by file.length() cast to int
                // at this moment.
                byte[] bytes = new byte[(int) file.length()];
                InputStream in = new FileInputStream(file);
                try {
                    // read may return fewer bytes than asked for, so the loop keeps filling from
                    // the current offset until the array is full or the stream ends.
                    for (int read = 0, n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) != -1; ) {
                        read += n;
                    }
                } finally {
                    in.close();
                }
                Map<String, Object> input = new HashMap<>();
                input.put("fileName", file.getName());
                input.put("bizType", bizType);
                input.put("isPublic", isPublic);
                // NO_WRAP leaves out line breaks, so the content is a single JSON string value.
                input.put("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
                return input;
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<Map<String, Object>, Observable<Pair<MetaBean, Object>>>() {
                    @Override
                    public Observable<Pair<MetaBean, Object>> call(Map<String, Object> input) {
                        // The wrapper subscribes its request on Schedulers.io() as well, so the
                        // HTTP post also stays off the main thread.
                        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/upload", input);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        // The upload is removed before either callback, on success and on failure
                        // alike, so it no longer has a reference id once the callback runs.
                        transfers.remove(localPath);
                        // A reply with a nonzero meta code still arrives here and counts as a
                        // failure. Only a request that brought no reply reaches the error branch.
                        if (reply.first.getCode() == 0) {
                            long length = new File(localPath).length();
                            // Upload progress is reported once, as complete, and only after the
                            // reply: current and total are both the file's length.
                            callback.onProgress(referenceId, length, length);
                            // The data's toString() is its JSON, which becomes the string passed
                            // to onFinish.
                            callback.onFinish(referenceId, reply.second.toString());
                        } else {
                            callback.onFail(referenceId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        transfers.remove(localPath);
                        callback.onFail(referenceId);
                    }
                });
    }

    /**
     * Downloads the file at url into savePath; the callback follows it on the main thread, with
     * savePath when it finishes. Returns the download's reference id.
     */
    public int downloadToonFile(final String url, final String savePath, final FileTransferCallback callback) {
        // This is the same id getDownloadReferenceId gives, so a screen that asked for it earlier
        // can match these callbacks.
        final int referenceId = getDownloadReferenceId(url, savePath);
        // A main-thread worker lets the io loop post each progress step to the main thread in read
        // order.
        final Scheduler.Worker main = AndroidSchedulers.mainThread().createWorker();
        transfers.put(url, referenceId);
        callback.onStart(referenceId);
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // Any status other than 200 ends in the error branch as a failure.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength returns -1 when the server sends no length.
                    long total = connection.getContentLength();
                    File file = new File(savePath);
                    // Creates any missing parent folders of savePath before the file is opened.
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            // The mark is checked before each block is written, so a cancel takes
                            // effect at the next read. The CancellationException reaches the error
                            // branch.
                            if (cancelled.contains(referenceId)) {
                                throw new CancellationException();
                            }
                            out.write(buffer, 0, n);
                            read += n;
                            // The values are copied into finals because the scheduled action runs
                            // later, on the main thread.
                            final long done = read;
                            // With no known length, the total follows the bytes read. For example,
                            // after two full 8192-byte blocks the progress is 16384 of 16384.
                            final long size = total > 0 ? total : read;
                            main.schedule(new Action0() {
                                @Override
                                public void call() {
                                    callback.onProgress(referenceId, done, size);
                                }
                            });
                        }
                    } finally {
                        // Both streams are closed on success, on failure and on cancel.
                        out.close();
                        in.close();
                    }
                    return savePath;
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        transfers.remove(url);
                        // Clears a cancel mark that arrived after the last read, so it doesn't
                        // linger for a later download of the same url.
                        cancelled.remove(referenceId);
                        callback.onFinish(referenceId, path);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        transfers.remove(url);
                        // remove returns true only when a cancel was marked, which tells a cancel
                        // apart from a failure; the partial file is then deleted.
                        if (cancelled.remove(referenceId)) {
                            new File(savePath).delete();
                            callback.onCancel(referenceId);
                        } else {
                            callback.onFail(referenceId);
                        }
                    }
                });
        // The id is returned at once, while the download is still running.
        return referenceId;
    }

    /**
     * Stops a running download; its callback then gets onCancel.
     */
    public void cancelTransfer(int referenceId) {
        // Only ids of running transfers get marked, so cancelling an ended or unknown id does
        // nothing.
        if (transfers.containsValue(referenceId)) {
            cancelled.add(referenceId);
        }
    }

    public int getUploadReferenceId(String localPath) {
        // An upload is found only while it runs, because it is removed when its reply or failure
        // arrives; otherwise the result is -1.
        return getReferenceId(localPath);
    }

    /**
     * The reference id a download of url has, whether it runs or not, so a screen can follow it
     * before it starts.
     */
    public int getDownloadReferenceId(String url, String savePath) {
        // The id depends on the url alone and uses the same sign masking as an upload; a null url
        // gives -1.
        return url == null ? -1 : url.hashCode() & Integer.MAX_VALUE;
    }

    private int getReferenceId(String key) {
        Integer referenceId = key == null ? null : transfers.get(key);
        // Gives -1 when the key has no running transfer, including after the transfer has ended.
        return referenceId == null ? -1 : referenceId;
    }
}
