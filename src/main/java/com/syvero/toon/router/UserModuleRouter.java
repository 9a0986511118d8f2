package com.syvero.toon.router;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Calls the user module's provider (toon://userProvider) through the router: the user's common
 * positions.
 */
public class UserModuleRouter {
    private static final String HOST = "userProvider";

    /**
     * When the common positions last changed, or null when they never were fetched.
     */
    public String getCommonLocationUpdateTime() {
        return (String) AndroidRouter.open("toon", HOST, "/getCommonLocationUpdateTime").getValue();
    }

    /**
     * The version of the common positions kept on the device.
     */
    public String getConmLocaVersion() {
        return (String) AndroidRouter.open("toon", HOST, "/getConmLocaVersion").getValue();
    }

    /**
     * The user's common positions; version is the one kept on the device.
     */
    public Observable<List<TNPUserCommonPosition>> getListCommonPosition(String userId, String version) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("version", version);
        return RouterRx.open(HOST, "/getListCommonPosition", map);
    }

    /**
     * Adds a common position ("lat,lng" coordinate); emits it as stored.
     */
    public Observable<TNPUserCommonPosition> addCommonPosition(String userId, String content, String location,
                                                              String coordinate, String adCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("content", content);
        map.put("location", location);
        map.put("coordinate", coordinate);
        map.put("adCode", adCode);
        return RouterRx.open(HOST, "/addCommonPosition", map);
    }
}
