/*
 * Sends the card server's JSON POST requests to one host, each path paired with the type its reply
 * data is read into. Every public method hands off to one of two private post helpers. The
 * Observable helper maps the wrapper's (meta, raw data) pair to (meta, typed data). The callback
 * helper wraps the ToonCallback so its success path gets the typed data. Both convert through
 * read, which reparses the data's toString() with Gson; nothing checks that the Type given matches
 * the caller's T.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPFindAllRecommendFriendsResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListConfigFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSelfIntroLabelInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSelfIntroLabelOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The card server's requests. The Observable forms emit each reply as (meta, data), whatever its
 * meta code, and end with an RxError when no reply came; the callback forms give every reply to
 * onSuccess and a request without reply to onFail. The data is read into the type of each path.
 */
public class TNPCardService {

    /**
     * Every request goes to this host, and each method adds its own path.
     */
    private static final String DOMAIN = "api.card.syvero.com";

    public static Observable<Pair<MetaBean, List<TNPGetListCardResult>>> getListCard(TNPGetListCardInput input) {
        // The anonymous TypeToken subclass keeps the List's element type at runtime, so Gson
        // builds TNPGetListCardResult items rather than its generic maps.
        return post("/user/getListCard", input, new TypeToken<List<TNPGetListCardResult>>() {
        }.getType());
    }

    public static Observable<Pair<MetaBean, TNPUpdateCardResult>> updateCard(TNPUpdateCardInput input) {
        return post("/user/updateCard", input, TNPUpdateCardResult.class);
    }

    public static void updateCard(TNPUpdateCardInput input, ToonCallback<TNPUpdateCardResult> callback) {
        post("/user/updateCard", input, TNPUpdateCardResult.class, callback);
    }

    public static Observable<Pair<MetaBean, TNPCardCreateResult>> createCard(TNPCardInputForm input) {
        return post("/user/createCard", input, TNPCardCreateResult.class);
    }

    public static Observable<Pair<MetaBean, Object>> deleteCard(TNPDeleteCardInput input) {
        // Read as Object, Gson yields its generic maps, lists, strings, numbers or booleans, so
        // callers of this path effectively use the meta only.
        return post("/user/deleteCard", input, Object.class);
    }

    public static Observable<Pair<MetaBean, TNPCardCheckRecommendStatusResult>> checkRecommendStatus(TNPCardCheckRecommendStatusInputForm input) {
        return post("/user/checkRecommendStatus", input, TNPCardCheckRecommendStatusResult.class);
    }

    public static Observable<Pair<MetaBean, TNPCreateCustomFieldResult>> createCustomField(TNPCustomFieldInput input) {
        return post("/user/createCustomField", input, TNPCreateCustomFieldResult.class);
    }

    public static Observable<Pair<MetaBean, Object>> updateCustomField(TNPCustomFieldInput input) {
        return post("/user/updateCustomField", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> deleteCustomField(TNPCustomFieldInput input) {
        return post("/user/deleteCustomField", input, Object.class);
    }

    public static Observable<Pair<MetaBean, TNPFindAllRecommendFriendsResult>> findAllRecommendFriends() {
        // This path sends null as its input object.
        return post("/user/findAllRecommendFriends", null, TNPFindAllRecommendFriendsResult.class);
    }

    public static void updateLocation(TNPUpdateLocationInput input, ToonCallback<Object> callback) {
        post("/user/updateLocation", input, Object.class, callback);
    }

    public static void getFeedIdList(TNPGetFeedIdListInput input, ToonCallback<List<TNPGetFeedIdListOutput>> callback) {
        // Same TypeToken reason as getListCard: it keeps TNPGetFeedIdListOutput as the element
        // type for Gson.
        post("/user/getFeedIdList", input, new TypeToken<List<TNPGetFeedIdListOutput>>() {
        }.getType(), callback);
    }

    public static void getListConfigField(TNPGetListConfigFieldInput input, ToonCallback<TNPGetListConfigFieldResult> callback) {
        post("/user/getListConfigField", input, TNPGetListConfigFieldResult.class, callback);
    }

    public static void getListInterestField(TNPGetListInterestFieldInput input, ToonCallback<TNPGetListInterestFieldResult> callback) {
        post("/user/getListInterestField", input, TNPGetListInterestFieldResult.class, callback);
    }

    public static void getListRelationItem(TNPGetListRelationItemInput input, ToonCallback<TNPGetListRelationItemResult> callback) {
        post("/user/getListRelationItem", input, TNPGetListRelationItemResult.class, callback);
    }

    public static void getListSelfIntroLabel(TNPGetListSelfIntroLabelInput input, ToonCallback<TNPGetListSelfIntroLabelOutput> callback) {
        post("/user/getListSelfIntroLabel", input, TNPGetListSelfIntroLabelOutput.class, callback);
    }

    /**
     * T is inferred from the caller's declared return type and the conversion is unchecked, so a
     * Type that disagrees with T only fails later, as a ClassCastException where the caller uses
     * the value.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> reply) {
                        // Runs once per reply. A Gson exception thrown here is passed on by map to
                        // the subscriber's onError instead of emitting a pair.
                        return new Pair<MetaBean, T>(reply.first, TNPCardService.<T>read(reply.second, type));
                    }
                });
    }

    private static <T> void post(String url, Object input, final Type type, ToonCallback<T> callback) {
        // Only callBackSuccess is overridden, so a request without a reply goes through the
        // wrapper's own handling to the callback's onFail.
        ToonServiceProxy.getInstance().addPostJsonRequest(DOMAIN, url, new CallBackStringWrapper<T>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                // getCallback returns the ToonCallback given to the wrapper's constructor above.
                getCallback().onSuccess(meta, TNPCardService.<T>read(data, type));
            }
        }, input);
    }

    /**
     * The reply's data (its toString() is the data's JSON) as type; null when the reply has none.
     */
    static <T> T read(Object data, Type type) {
        // A new Gson is made on every call. Null data gives null without parsing, and any other
        // data must print as JSON of the target type; for example the text "[]" with a List type
        // gives an empty list.
        return data == null ? null : new Gson().<T>fromJson(data.toString(), type);
    }
}
