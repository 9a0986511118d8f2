package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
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
import rx.schedulers.Schedulers;

/**
 * The app module's requests. generateCypherText encrypts plain text with an app's key: meta code 0
 * gives the cipher text (the reply's data) to onSuccess, any other code or no reply goes to onFail.
 * The Observable requests emit the reply's data, or end in an RxError for another meta code: the
 * apps, links and group chats registered on a card or group, and the apps recommended on it.
 */
public class AppModel {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_GENERATE_CYPHER_TEXT = "/user/generateCypherText";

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

    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        return request("/user/addDefaultAppForGroup", Collections.singletonMap("feedId", feedId), Integer.class);
    }

    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int pubStatus, String appId) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("companyId", companyId);
        input.put("pubStatus", pubStatus);
        input.put("appId", appId);
        return request("/user/getRegisteredAppList", input, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return request("/user/getListToonApp", input, TNPToonAppListOutput.class);
    }

    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        return request("/user/deleteRegisteredApp", input, Object.class);
    }

    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return request("/user/deleteToonAppById", input, Object.class);
    }

    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return request("/user/deleteToonAppByFeedId", input, Object.class);
    }

    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return request("/user/deleteRecommendByFeedId", input, Object.class);
    }

    private static <T> Observable<T> request(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> reply) {
                        return PairlUtil.toObservable(reply);
                    }
                })
                .map(new Func1<Object, T>() {
                    @Override
                    public T call(Object data) {
                        return new Gson().fromJson(data.toString(), type);
                    }
                });
    }
}
