/*
 * Caches the user's full key list in app preferences under one fixed name, through the shared
 * preference helper's object storage. Reads ask for an array type and wrap the result as a list.
 */
package com.syvero.doorguard.user.utils;

import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 门禁本地缓存：用户全部钥匙列表，存在应用设置里
 */
public class DoorGuardSharedPreferencesUtil {
    private static final String BEACON_KEY_LIST = "door_guard_beacon_key_list";
    private static DoorGuardSharedPreferencesUtil mInstance;

    public static synchronized DoorGuardSharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DoorGuardSharedPreferencesUtil();
        }
        return mInstance;
    }

    public void putBeaconKeyList(List<TNPDoorGuardKeyListOutput> keys) {
        // Each call overwrites whatever list was stored before under the same name.
        SharedPreferencesUtil.getInstance().setObject(BEACON_KEY_LIST, keys);
    }

    /**
     * @return 上次存入的钥匙列表，从未存过时为 null
     */
    public List<TNPDoorGuardKeyListOutput> getBeaconKeyList() {
        TNPDoorGuardKeyListOutput[] keys = SharedPreferencesUtil.getInstance()
                .getObject(BEACON_KEY_LIST, TNPDoorGuardKeyListOutput[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so callers that add or
        // remove elements get UnsupportedOperationException.
        return keys == null ? null : Arrays.asList(keys);
    }
}
