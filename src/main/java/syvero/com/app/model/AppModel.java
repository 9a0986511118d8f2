package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app module's requests. generateCypherText encrypts plain text with an app's key: meta code 0
 * gives the cipher text (the reply's data) to onSuccess, any other code or no reply goes to onFail.
 * The registrations are the apps and links registered on cards and for companies (see
 * TNPGetListRegisterAppOutput), the recommend list the store's apps recommended for a kind of card.
 */
public class AppModel {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_GENERATE_CYPHER_TEXT = "/user/generateCypherText";
    private static final Type REGISTRATIONS = new TypeToken<List<TNPGetListRegisterAppOutput>>() {
    }.getType();

    public void generateCypherText(TNPSecretKeyInput input, final ToonModelListener<String> listener) {
        ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, URL_GENERATE_CYPHER_TEXT, input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() == 0) {
                            listener.onSuccess(reply.first, new Gson().fromJson(reply.second.toString(), String.class));
                        } else {
                            listener.onFail(reply.first.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                    }
                });
    }

    /**
     * The registrations on the card feedId and those of the company comId.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListRegisterApp(String feedId, String comId) {
        return post("/app/getListRegisterApp", input(feedId, comId), REGISTRATIONS);
    }

    /**
     * The company's registrations for all its staff, and those for some staff made on the staff card
     * feedId.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListStaffRegisterApp(String feedId, String comId) {
        return post("/app/getListStaffRegisterApp", input(feedId, comId), REGISTRATIONS);
    }

    /**
     * Registers the store's default apps on a new organisation card (feedId) of the company comId,
     * or, without comId, on a new staff card; the data is how many.
     */
    public Observable<Object> addDefaultApp(String feedId, String comId) {
        return post(comId == null ? "/app/addStaffDefaultApp" : "/app/addDefaultAppForOrg", input(feedId, comId), Object.class);
    }

    public void getRecommendListApp(String type, ToonModelListener<List<TNPGetAppInfoOutput>> listener) {
        Map<String, String> input = new HashMap<>();
        input.put("type", type);
        listen(post("/app/getRecommendListApp", input, new TypeToken<List<TNPGetAppInfoOutput>>() {
        }.getType()), listener);
    }

    /**
     * Deletes the registration appRegisterId (of an app when appId is null, else of that link).
     */
    public void deleteRegisterApp(String appRegisterId, String appId, String feedId, String comId, ToonModelListener<Object> listener) {
        Map<String, String> input = input(feedId, comId);
        input.put("appRegisterId", appRegisterId);
        input.put("appId", appId);
        listen(post("/app/deleteRegisterApp", input, Object.class), listener);
    }

    private static Map<String, String> input(String feedId, String comId) {
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("comId", comId);
        return input;
    }

    /**
     * The reply's data read as type on the main thread; a meta code other than 0 ends in
     * RxError(1, code).
     */
    private static <T> Observable<T> post(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, reply.first.getCode(), reply.first.getMessage()));
                        }
                        return Observable.just(new Gson().<T>fromJson(reply.second.toString(), type));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> void listen(Observable<T> request, final ToonModelListener<T> listener) {
        request.subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                listener.onSuccess(null, data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
            }
        });
    }
}
