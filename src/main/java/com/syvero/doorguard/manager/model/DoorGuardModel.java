/*
 * Gives the admin side a single entry point for lock work. A Bluetooth connect goes through
 * DoorGuardUtil, and its outcome comes back on DoorGuardCallBack rather than as a return value.
 * Four server calls go through BaseModel.request and each returns an rx Observable. Those calls
 * are init a lock, list managed communities, list card tactics for a community and list its locks.
 */
package com.syvero.doorguard.manager.model;

import com.dh.bluelock.object.LEDevice;
import com.google.gson.reflect.TypeToken;
import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.common.DGNetInterface;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticsListItemResult;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommonInput;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 门禁管理端：连接门锁，门锁初始化、管理的小区、门卡策略与门锁列表接口
 */
public class DoorGuardModel extends BaseModel {
    private static DoorGuardModel mInstance;

    /**
     * Lazily creates the shared instance. The method is synchronized, so concurrent first calls
     * still build only one.
     */
    public static synchronized DoorGuardModel getInstance() {
        if (mInstance == null) {
            mInstance = new DoorGuardModel();
        }
        return mInstance;
    }

    /**
     * 连接门锁，结果由 connectDeviceCallBack、servicefoundCallBack 回调
     */
    public void connect(LEDevice device) {
        // Returns at once; the connect and service-found results arrive later through the callback
        // interface.
        DoorGuardUtil.getInstance().connectDevice(device);
    }

    public Observable<TNPBeaconInitDeviceResult> initDevice(TNPBeaconInitDeviceInput input) {
        return request(DGNetInterface.URL_ADMIN_INIT_DEVICE, input, TNPBeaconInitDeviceResult.class);
    }

    /**
     * An anonymous TypeToken subclass keeps the element type of the list at runtime for Gson. A
     * plain class literal can't carry that element type.
     */
    public Observable<List<TNPDoorGuardAdminCommunityResult>> getAdminCommunityList(TNPDoorGuardCommonInput input) {
        return request(DGNetInterface.URL_ADMIN_COMMUNITY_LIST, input,
                new TypeToken<List<TNPDoorGuardAdminCommunityResult>>() {}.getType());
    }

    public Observable<List<TNPBeaconAdminTacticsListItemResult>> getAdminTacticList(String feedId) {
        // The request body holds a single immutable entry, feedId, so each call sends one map such
        // as {feedId: "abc"}.
        return request(DGNetInterface.URL_ADMIN_TACTIC_LIST, Collections.singletonMap("feedId", feedId),
                new TypeToken<List<TNPBeaconAdminTacticsListItemResult>>() {}.getType());
    }

    public Observable<TNPBeaconAdminLockListResult> getAdminLockList(String feedId) {
        return request(DGNetInterface.URL_ADMIN_LOCK_LIST, Collections.singletonMap("feedId", feedId),
                TNPBeaconAdminLockListResult.class);
    }
}
