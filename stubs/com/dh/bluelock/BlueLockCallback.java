/*
 * Stand-in for the lock vendor's Bluetooth SDK (com.dh.bluelock): the results the SDK reports.
 * result 0 is success; the other codes are the SDK's error codes.
 */
package com.dh.bluelock;

import com.dh.bluelock.object.LEDevice;

public interface BlueLockCallback {
    void scanDeviceCallBack(LEDevice device, int result, int rssi);

    void scanDeviceEndCallBack(int result);

    void connectDeviceCallBack(int result, int status);

    void servicefoundCallBack(int result, int status);

    void openCloseDeviceCallBack(int result, int battery, String... params);

    void readVerInfoCallBack(int result, String hwVersion, String swVersion, int configFlag);

    void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime);

    void setDeviceConfigCallBack(int result);

    void modifyDevicePasswordCallBack(int result);
}
