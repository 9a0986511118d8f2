package com.syvero.network.common;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends the app's requests over HTTP. The domain is turned into an address by RouterManager (an
 * empty domain means the url is a whole address, whose host is routed the same way or, when the
 * router info doesn't name it, kept); a GET carries the input as JSON in the "args" parameter, a
 * POST as its JSON body. Every reply is the envelope {"meta":{"code":..,"message":..},"data":..}.
 */
public class ToonServiceProxy {

    private static final int TIMEOUT = 15000;

    private static ToonServiceProxy instance = new ToonServiceProxy();

    private final Gson gson = new Gson();

    private ToonServiceProxy() {
    }

    public static ToonServiceProxy getInstance() {
        return instance;
    }

    public <T> void addPostJsonRequest(String domain, String url, CallBackStringWrapper<T> callback, Object input) {
        send("POST", domain, url, callback, input);
    }

    public <T> void addGetStringRequest(String domain, String url, CallBackStringWrapper<T> callback, Object input) {
        send("GET", domain, url, callback, input);
    }

    /**
     * Sends off the main thread and hands the reply's meta and data, or the failure code, to the
     * callback on the main thread.
     */
    private void send(final String method, final String domain, final String url, final CallBackStringWrapper<?> callback, final Object input) {
        Observable.fromCallable(new Callable<Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call() throws Exception {
                return request(method, domain, url, input);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (callback != null) {
                            callback.callBackSuccess(reply.first, reply.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (callback != null && callback.getCallback() != null) {
                            callback.getCallback().onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                        }
                    }
                });
    }

    /**
     * Sends one request on the calling thread. The data of the reply is a JsonElement (JsonNull
     * when there is none), so its toString() is the data's JSON. A request that brings no
     * envelope throws an RxError of type -1 with the HTTP status or ErrorCodeUtil.CODE_NO_REPLY.
     */
    Pair<MetaBean, Object> request(String method, String domain, String url, Object input) {
        return request(method, domain, url, input, null);
    }

    /**
     * The same request, carrying the given headers (such as the ones that sign a company admin's
     * request).
     */
    Pair<MetaBean, Object> request(String method, String domain, String url, Object input, Map<String, String> headers) {
        String address = buildAddress(domain, url);
        if (address == null) {
            throw error(ErrorCodeUtil.CODE_NO_REPLY);
        }
        String json = input == null ? null : gson.toJson(input);
        HttpURLConnection connection = null;
        try {
            if ("GET".equals(method) && json != null) {
                address += (address.contains("?") ? "&" : "?") + "args=" + URLEncoder.encode(json, "UTF-8");
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write((json == null ? "{}" : json).getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw error(status);
            }
            return parse(read(connection.getInputStream()));
        } catch (IOException | RuntimeException e) {
            throw e instanceof RxError ? (RxError) e : error(ErrorCodeUtil.CODE_NO_REPLY);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The routed address of domain + url, or null when the router info has no address for the
     * domain; a whole url whose host it has no address for stays as it is.
     */
    private String buildAddress(String domain, String url) {
        String path = url == null ? "" : url;
        boolean whole = TextUtils.isEmpty(domain);
        if (whole) {
            int slash = path.indexOf('/', path.indexOf("://") + 3);
            domain = slash < 0 ? path : path.substring(0, slash);
            path = slash < 0 ? "" : path.substring(slash);
        }
        String base = RouterManager.getUrlByDomain(domain);
        return base != null ? base + path : whole ? url : null;
    }

    private Pair<MetaBean, Object> parse(String body) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        MetaBean meta = gson.fromJson(envelope.get("meta"), MetaBean.class);
        if (meta == null) {
            throw error(ErrorCodeUtil.CODE_NO_REPLY);
        }
        JsonElement data = envelope.get("data");
        return new Pair<MetaBean, Object>(meta, data == null ? JsonNull.INSTANCE : data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static RxError error(int code) {
        return RxError.create(-1, code, ErrorCodeUtil.getMessage(code).userMessage);
    }
}
