package com.syvero.toon.router.provider.collection;

import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.ReplyUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import rx.Observable;

/**
 * The collection module: my collection on the collection server. Every request answers the
 * server's data as JSON text.
 */
@RouterModule(host = "collectionProvider", scheme = "toon")
public class CollectionProvider implements IRouter {
    private static final String DOMAIN = "api.collection.syvero.com";

    /**
     * {"status":"1"} when the user has collected objectId as type, else "0".
     */
    @RouterPath("/findCollection")
    public Observable<String> findCollection(String objectId, String type, String userId) {
        // JsonObject.addProperty stores a null argument as JSON null, so a missing objectId, type
        // or userId is sent as null rather than left out.
        JsonObject input = new JsonObject();
        input.addProperty("objectId", objectId);
        input.addProperty("type", type);
        input.addProperty("userId", userId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/findCollection", input).map(ReplyUtil.DATA);
    }

    @RouterPath("/addMyCollection")
    public Observable<String> addMyCollection(String source, String objectId, String type, String sourceJson,
                                              String searchContent, String target, String fromFeedId) {
        JsonObject input = new JsonObject();
        // The parameter named source fills userId, while sourceJson fills the "source" key and
        // fromFeedId the "feedId" key; callers must pass arguments in this order.
        input.addProperty("userId", source);
        input.addProperty("objectId", objectId);
        input.addProperty("type", type);
        input.addProperty("source", sourceJson);
        input.addProperty("searchContent", searchContent);
        input.addProperty("target", target);
        input.addProperty("feedId", fromFeedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/addMyCollection", input).map(ReplyUtil.DATA);
    }

    /**
     * Drops what my card feedId collected.
     */
    @RouterPath("/deleteMyCollection")
    public Observable<String> deleteMyCollection(String feedId) {
        JsonObject input = new JsonObject();
        input.addProperty("feedId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/deleteMyCollection", input).map(ReplyUtil.DATA);
    }

    /**
     * Drops the feed from the user's collection.
     */
    @RouterPath("/deleteMyCollectionByFeedId")
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        JsonObject input = new JsonObject();
        // The user id is read from preferences when the method is called, not when the Observable
        // is subscribed.
        input.addProperty("userId", SharedPreferencesUtil.getInstance().getUserId());
        // The feed id goes under objectId here, whereas deleteMyCollection sends its argument
        // under feedId.
        input.addProperty("objectId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/deleteMyCollectionByFeedId", input).map(ReplyUtil.DATA);
    }
}
