/*
 * Declares the contract for the unlock screen: a view exposing its LockView, a presenter typed to
 * that view that scans, unlocks, uploads records and fetches keys, and a model that holds the
 * Bluetooth, network and shortcut work the presenter hands off.
 */
package com.syvero.doorguard.user.contract;

import android.content.Context;
import android.content.Intent;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.base.DgBasePresenter;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.ui.view.Header;

import java.util.Map;

import rx.Observable;

public interface DoorGuardOpenLockNewFragmentContractor {
    interface View extends IBaseExtraView{
        LockView getLockView();
    }

    abstract class Presenter extends DgBasePresenter<View>{
        //开闸
        public abstract void startOpenLock(int position);
        //发起搜索
        public abstract void startScan();
        //超时
        public abstract void onTimeOut();
        //获取全部智能卡
        public abstract void getAllKeyList();
        //上传开门记录
        public abstract void uploadUnLockHistory(String lockId);
        //申请智能卡
        public abstract void toApplyCard();
        // 创建桌面快捷方式
        public abstract void createShortCut();
        //添加头部
        public abstract Header onCreateHeader(Header.Builder builder);
    }

    abstract class Model extends BaseModel{

        /**
         * Returns a raw Observable, so it emits plain Object values and subscribers cast them
         * themselves.
         */
        public abstract Observable doUploadUnLockDeviceHistory(String userId, String lockId, String unLockTime);

        public abstract void doDisconnectDevice(LEDevice destDevice);

        /**
         * Takes the tapped key's position, the key record and the scanned devices keyed by device
         * id, and returns the selection built for that key.
         */
        public abstract SelectedDeviceInfo doUnLockDevice(int position, TNPDoorGuardKeyListOutput result, Map<String, LEDevice> scanTopList);

        public abstract void setCallback(DoorGuardCallBack callBack);

        public abstract Observable doGetAllKeys(String useId);

        public abstract void doScanBleDevice(int time);

        public abstract void doStopScanBleDevice();

        /**
         * ShortCut is the icon resource id; the implementing model passes the boolean on as the
         * shortcut's duplicate flag.
         */
        public abstract void doCreateShortCut(Context context, String strAppName, Intent actionIntent, int ShortCut, boolean funStatus);
    }
}
