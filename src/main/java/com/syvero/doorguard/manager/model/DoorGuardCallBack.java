/*
 * Declares the callbacks that report results of Bluetooth lock operations, namely scanning,
 * connecting, service discovery, opening, reading version and configuration, writing configuration
 * and changing the password. Each callback carries an int result, which is 0 on success, plus the
 * values that operation returns.
 */
package com.syvero.doorguard.manager.model;

import com.dh.bluelock.object.LEDevice;

/**
 * 门锁蓝牙操作结果回调，result 为 0 表示成功
 */
public interface DoorGuardCallBack {
    void scanDeviceCallBack(LEDevice leDevice, int result, int rssi);

    void scanDeviceEndCallBack(int result);

    void connectDeviceCallBack(int result, int status);

    void servicefoundCallBack(int result, int status);

    void openCloseDeviceCallBack(int result, int battery, String... params);

    void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag);

    void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime);

    void setDeviceConfigCallBack(int result);

    void modifyDevicePasswordCallBack(int result);
}
