/*
 * Reads and adds the user's common positions on the user server. Both calls go through request,
 * which posts a JSON body and unwraps the reply pair. Fetching the list also stores the reply's
 * version and the local fetch time in VersionDBManager, and the two getters read those back as
 * strings.
 */
package com.syvero.toon.router.provider.user;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.model.VersionDBManager;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user module's provider: the user's common positions on the user server. The version the
 * server gave with the last list, and when it was fetched, are kept on the device.
 */
@RouterModule(host = "userProvider", scheme = "toon")
public class UserProvider implements IRouter {
    /**
     * Host for every request of this provider.
     */
    private static final String DOMAIN = "api.user.syvero.com";
    /**
     * Keys under which VersionDBManager keeps the list's version and its fetch time.
     */
    private static final String VERSION = "common_position";
    private static final String UPDATE_TIME = "common_position_time";

    @RouterPath("/getCommonLocationUpdateTime")
    public String getCommonLocationUpdateTime() {
        return VersionDBManager.getInstance().getVersion(UPDATE_TIME);
    }

    @RouterPath("/getConmLocaVersion")
    public String getConmLocaVersion() {
        return VersionDBManager.getInstance().getVersion(VERSION);
    }

    @RouterPath("/getListCommonPosition")
    public Observable<List<TNPUserCommonPosition>> getListCommonPosition(String userId, String version) {
        Map<String, String> input = new HashMap<>();
        input.put("userId", userId);
        input.put("version", version);
        return request("/user/getListCommonPosition", input).map(new Func1<Object, List<TNPUserCommonPosition>>() {
            @Override
            public List<TNPUserCommonPosition> call(Object data) {
                // The cast needs the reply data to be a JsonObject carrying both a version and a
                // list field.
                JsonObject output = (JsonObject) data;
                // Both keys are written before the list is parsed, and only when this map runs,
                // that is, on a reply that came through request.
                VersionDBManager.getInstance().replace(VERSION, output.get("version").getAsString());
                // Stored as decimal milliseconds: a clock reading of 1500 ms is kept as "1500",
                // which getCommonLocationUpdateTime returns as is.
                VersionDBManager.getInstance().replace(UPDATE_TIME, String.valueOf(System.currentTimeMillis()));
                // The anonymous TypeToken keeps the generic List<TNPUserCommonPosition> type, so
                // Gson builds position objects rather than plain maps.
                return new Gson().fromJson(output.get("list"), new TypeToken<List<TNPUserCommonPosition>>() {
                }.getType());
            }
        });
    }

    @RouterPath("/addCommonPosition")
    public Observable<TNPUserCommonPosition> addCommonPosition(String userId, String content, String location,
                                                              String coordinate, String adCode) {
        // Each argument is put into the JSON body as given, a null one included as a null value.
        Map<String, String> input = new HashMap<>();
        input.put("userId", userId);
        input.put("content", content);
        input.put("location", location);
        input.put("coordinate", coordinate);
        input.put("adCode", adCode);
        return request("/user/addCommonPosition", input).map(new Func1<Object, TNPUserCommonPosition>() {
            @Override
            public TNPUserCommonPosition call(Object data) {
                // The data is turned back into JSON text with toString and then parsed as one
                // position.
                return new Gson().fromJson(data.toString(), TNPUserCommonPosition.class);
            }
        });
    }

    /**
     * Posts input as JSON to the given path on this provider's host and turns each (meta, data)
     * reply pair into an Observable of the data through PairlUtil; both public calls build on it.
     */
    private static Observable<Object> request(String url, Object input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> reply) {
                        return PairlUtil.toObservable(reply);
                    }
                });
    }
}
