/*
 * Implements the unlock-screen model by handing Bluetooth scan, open and disconnect calls to the
 * DoorGuardUtil singleton and network calls to DoorGuardUserModel. The two network methods build
 * request objects and return Observables that run on the IO scheduler and deliver on the main
 * thread. doUnLockDevice matches a key record against the devices from the latest scan, converts
 * its password and optional attendance number to hex, and starts a one-key open, writing progress
 * lines to the view's LockView. Shortcut creation sends a launcher broadcast.
 */
package com.syvero.doorguard.user.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardOpenLockModel extends DoorGuardOpenLockNewFragmentContractor.Model {
    /**
     * Used only to reach the LockView for on-screen log lines during an unlock.
     */
    private DoorGuardOpenLockNewFragmentContractor.View view = null;

    public DoorGuardOpenLockModel(DoorGuardOpenLockNewFragmentContractor.View view){
        this.view = view;
    }

    @Override
    public void setCallback(DoorGuardCallBack callBack) {
        DoorGuardUtil.getInstance().addResultCallback(callBack);
        DoorGuardUtil.getInstance().setResultCallBack();
    }

    @Override
    public Observable doGetAllKeys(String userId) {
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(userId);
        return DoorGuardUserModel.getInstance().getAllKeyList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void doScanBleDevice(int time) {
        DoorGuardUtil.getInstance().scanDevice(time);
    }

    @Override
    public void doStopScanBleDevice() {
        DoorGuardUtil.getInstance().stopScanDevice();
    }

    @Override
    public SelectedDeviceInfo doUnLockDevice(int position, TNPDoorGuardKeyListOutput result, Map<String, LEDevice> scanTopList) {
        view.getLockView().showLog("deviceId=" + result.getDeviceId());
        String deviceId = result.getDeviceId();
        String password = result.getDeviceAdminPWD();
        String lockId = result.getLockId();
        SelectedDeviceInfo destDevice = new SelectedDeviceInfo();
        // Parsed before any check, so a null or non-decimal admin password throws
        // NumberFormatException even when the device was never scanned.
        int intPwd = Integer.parseInt(password);
        String hexStrPassWord = DoorGuardUtil.IntToHexStr(intPwd, 8);

        // If the key's device is absent from the scan map, nothing is opened and the returned
        // SelectedDeviceInfo has none of its setters applied.
        if (deviceId != null && scanTopList.containsKey(deviceId) && hexStrPassWord != null) {

            LEDevice leDevice = scanTopList.get(deviceId);

            destDevice.setDestDevice(leDevice);
            destDevice.setLockId(lockId);
            destDevice.setPostion(position);
            destDevice.setPassword(hexStrPassWord);
            DoorGuardUtil.getInstance().setLockMode(2);
            // A non-empty, non-zero attend type opens with the attendance number as a user id.
            // Attend type "1" takes this branch, while "0" or an empty string takes the plain
            // open. A non-numeric attend type or attendance number throws NumberFormatException.
            if(!TextUtils.isEmpty(result.getAttendType()) && Integer.valueOf(result.getAttendType()) != 0){
                String userId = result.getAttendNo();
                String hexStrUserId = DoorGuardUtil.IntToHexStr(Integer.valueOf(userId), 6);
                MyLog.e("原始考勤号：" + result.getAttendNo() + ",hex考勤号:" + hexStrUserId);
                view.getLockView().showLog("考勤号:" + result.getAttendNo()
                        + "hex考勤号:" + hexStrUserId);
                    DoorGuardUtil.getInstance().oneKeyOpenDeviceUserId(leDevice, leDevice.getDeviceId(),
                            hexStrPassWord, hexStrUserId);
            }else {
                view.getLockView().showLog("考勤号:" + result.getAttendNo());
                DoorGuardUtil.getInstance().oneKeyOpenDevice(leDevice, leDevice.getDeviceId(), hexStrPassWord);
            }

        }

        return destDevice;
    }

    @Override
    public void doDisconnectDevice(LEDevice destDevice) {
        DoorGuardUtil.getInstance().disconnectDevice(destDevice);
    }

    @Override
    public Observable doUploadUnLockDeviceHistory(String userId, String lockId, String unLockTime) {
        TNPDoorGuardUploadHistoryInput input = new TNPDoorGuardUploadHistoryInput();
        input.setUserId(userId);
        input.setLockId(lockId);
        input.setUnlockTime(unLockTime);
        return DoorGuardUserModel.getInstance().uploadHistory(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void doCreateShortCut(Context context, String strAppName, Intent actionIntent, int ShortCut, boolean duplicate) {
        // ShortCut must be a resource id in the context's package, since
        // ShortcutIconResource.fromContext records that package together with the id's resource
        // name.
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context, ShortCut);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", duplicate);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        context.sendBroadcast(intent);
    }
}
