package com.syvero.card.router;

import com.syvero.card.router.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.card.router.bean.TNPUserGetListCommonPositionOutput;
import com.tangxiaolv.router.operators.CPromise;

/**
 * The card module's calls to the user module (toon://userProvider): the user's common positions.
 * Each call runs when the returned promise is called.
 */
public class UserModuleRouter extends BaseModuleRouter {

    public UserModuleRouter() {
        super("userProvider");
    }

    public CPromise<TNPUserGetListCommonPositionOutput> getListCommonPosition(String userId) {
        return open("/getListCommonPosition", userId);
    }

    /**
     * Adds a common position: its name, address, coordinate ("lat,lng") and area code.
     */
    public CPromise<TNPUserCreateCommonPositionOutput> addCommonPosition(String userId, String content, String location,
                                                                         String coordinate, String adCode) {
        return open("/addCommonPosition", userId, content, location, coordinate, adCode);
    }
}
