/*
 * Wraps the BlueLock singleton. The command methods (scan, connect, open, read or set config,
 * change password) only pass their arguments to BlueLock and return at once. Results arrive later
 * through the one BlueLockCallback installed by setResultCallBack, which forwards each event to
 * whichever DoorGuardCallBack addResultCallback last stored. The two static helpers touch no
 * state.
 */
package com.syvero.doorguard.common;

import com.dh.bluelock.BlueLock;
import com.dh.bluelock.BlueLockCallback;
import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;

/**
 * 门锁蓝牙 SDK 封装：扫描、连接、读写配置、开锁。SDK 的结果交给当前登记的 DoorGuardCallBack。
 */
public class DoorGuardUtil {
    /**
     * Created lazily and shared. getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private static DoorGuardUtil instance;
    /**
     * Read at each SDK event, not when setResultCallBack runs, so swapping listeners needs no new
     * registration. While it is null, every event is dropped.
     */
    private DoorGuardCallBack resultCallBack;

    public static synchronized DoorGuardUtil getInstance() {
        if (instance == null) {
            instance = new DoorGuardUtil();
        }
        return instance;
    }

    /**
     * 整数转为定长大写十六进制串，不足前补 0，如 (255, 8) 得 "000000FF"
     */
    public static String IntToHexStr(int value, int length) {
        // toHexString gives no sign, so a negative value becomes its 8-digit two's-complement
        // form, e.g. -1 gives "FFFFFFFF". The result is padded but never cut, so (4096, 2) gives
        // "1000".
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < length) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /**
     * 由信号强度估算距离（米），1 米处信号为 -59，衰减因子 2
     */
    public static double getDistance(int rssi) {
        // Worked value: rssi -79 gives 10^((79-59)/20) = 10^1 = 10 m. rssi -59 gives 1 m, and any
        // reading stronger than -59 gives under 1 m. Math.abs makes a positive rssi count the same
        // as its negative.
        return Math.pow(10, (Math.abs(rssi) - 59) / 20.0);
    }

    /**
     * 登记接收结果的回调，传 null 即取消；随后须调用 setResultCallBack
     */
    public void addResultCallback(DoorGuardCallBack callBack) {
        resultCallBack = callBack;
    }

    public void setResultCallBack() {
        // Each call installs a new forwarding callback in BlueLock. Every method checks for null
        // first, since no listener may be registered.
        BlueLock.getInstance().setResultCallback(new BlueLockCallback() {
            @Override
            public void scanDeviceCallBack(LEDevice device, int result, int rssi) {
                if (resultCallBack != null) resultCallBack.scanDeviceCallBack(device, result, rssi);
            }

            @Override
            public void scanDeviceEndCallBack(int result) {
                if (resultCallBack != null) resultCallBack.scanDeviceEndCallBack(result);
            }

            @Override
            public void connectDeviceCallBack(int result, int status) {
                if (resultCallBack != null) resultCallBack.connectDeviceCallBack(result, status);
            }

            @Override
            public void servicefoundCallBack(int result, int status) {
                if (resultCallBack != null) resultCallBack.servicefoundCallBack(result, status);
            }

            @Override
            public void openCloseDeviceCallBack(int result, int battery, String... params) {
                if (resultCallBack != null) resultCallBack.openCloseDeviceCallBack(result, battery, params);
            }

            @Override
            public void readVerInfoCallBack(int result, String hwVersion, String swVersion, int configFlag) {
                if (resultCallBack != null) resultCallBack.readVerInfoCallBack(result, hwVersion, swVersion, configFlag);
            }

            @Override
            public void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime) {
                if (resultCallBack != null) resultCallBack.readDeviceConfigCallBack(result, advTime, disconnectTime, txPower, activeTime);
            }

            @Override
            public void setDeviceConfigCallBack(int result) {
                if (resultCallBack != null) resultCallBack.setDeviceConfigCallBack(result);
            }

            @Override
            public void modifyDevicePasswordCallBack(int result) {
                if (resultCallBack != null) resultCallBack.modifyDevicePasswordCallBack(result);
            }
        });
    }

    /**
     * @param time 扫描时长（毫秒），结束时回调 scanDeviceEndCallBack
     */
    public void scanDevice(int time) {
        // Returns at once. Found devices arrive one by one through scanDeviceCallBack, and the
        // rssi they carry can go to getDistance.
        BlueLock.getInstance().scanDevice(time);
    }

    public void stopScanDevice() {
        BlueLock.getInstance().stopScanDevice();
    }

    public void connectDevice(LEDevice device) {
        BlueLock.getInstance().connectDevice(device);
    }

    public void disconnectDevice(LEDevice device) {
        BlueLock.getInstance().disconnectDevice(device);
    }

    public void setLockMode(int mode) {
        BlueLock.getInstance().setLockMode(mode);
    }

    public void oneKeyOpenDevice(LEDevice device, String deviceId, String password) {
        // Makes the same SDK open call as oneKeyOpenDeviceUserId but with a null user id, so no
        // attendance number is sent.
        BlueLock.getInstance().openDevice(device, deviceId, password, null);
    }

    /**
     * 带考勤号开锁，userId 为 6 位十六进制考勤号
     */
    public void oneKeyOpenDeviceUserId(LEDevice device, String deviceId, String password, String userId) {
        BlueLock.getInstance().openDevice(device, deviceId, password, userId);
    }

    public void readVerInfo(LEDevice device) {
        BlueLock.getInstance().readVerInfo(device);
    }

    public void readDeviceConfig(LEDevice device, String deviceId, String password) {
        BlueLock.getInstance().readDeviceConfig(device, deviceId, password);
    }

    public void setDeviceConfig(LEDevice device, String deviceId, String password, int advTime,
                                int disconnectTime, int txPower, int activeTime) {
        // The four timing and power values go to the lock as given, and the outcome comes back in
        // setDeviceConfigCallBack.
        BlueLock.getInstance().setDeviceConfig(device, deviceId, password, advTime, disconnectTime, txPower, activeTime);
    }

    public void oneKeyChangeDevPsw(LEDevice device, String deviceId, String oldPassword, String newPassword) {
        // The outcome is reported only through modifyDevicePasswordCallBack.
        BlueLock.getInstance().changeDevicePassword(device, deviceId, oldPassword, newPassword);
    }
}
