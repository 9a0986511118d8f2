package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The app module's requests. generateCypherText encrypts plain text with an app's key: meta code 0
 * gives the cipher text (the reply's data) to onSuccess, any other code or no reply goes to onFail.
 * The registrations are the apps, links and group chats registered on cards, groups and for
 * companies (see TNPGetListRegisterAppOutput), the recommend list the store's apps recommended for
 * a kind of card, the toon apps those recommended on a card or group.
 */
public class AppModel {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_GENERATE_CYPHER_TEXT = "/user/generateCypherText";
    private static final Type REGISTRATIONS = new TypeToken<List<TNPGetListRegisterAppOutput>>() {
    }.getType();

    public void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> listener) {
        listen(AppModel.<String>post(URL_GENERATE_CYPHER_TEXT, input, String.class), listener);
    }

    /**
     * The registrations on the card or group feedId and, given companyId, those of that company.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int pubStatus, String appId) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("companyId", companyId);
        input.put("pubStatus", pubStatus);
        input.put("appId", appId);
        return post("/user/getRegisteredAppList", input, REGISTRATIONS);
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

    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        return post("/user/addDefaultAppForGroup", Collections.singletonMap("feedId", feedId), Integer.class);
    }

    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return post("/user/getListToonApp", input, TNPToonAppListOutput.class);
    }

    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        return post("/user/deleteRegisteredApp", input, Object.class);
    }

    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return post("/user/deleteToonAppById", input, Object.class);
    }

    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return post("/user/deleteToonAppByFeedId", input, Object.class);
    }

    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return post("/user/deleteRecommendByFeedId", input, Object.class);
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
