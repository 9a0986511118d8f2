/*
 * Stand-in for the lock vendor's Bluetooth SDK (com.dh.bluelock, a vendor jar that no registry
 * serves), where the phone's radio would be. It stands for the locks near the phone, as a test
 * (placeLock) or the setting "bluelock.nearby" describes them ("id,type,rssi,initialised,password"
 * entries joined by ";"), and answers each call from that description through the registered
 * callback on the main looper: a scan reports every lock at once and ends after the scan time.
 * A lock answers -9 when it is not near, 3 to another id and 4 to another password.
 */
package com.dh.bluelock;

import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.object.LEDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every answer is posted to the main looper and dropped if no callback is set when it runs, so a
 * test sets the callback first and idles the looper to receive it; the vendor SDK reaches real
 * locks over Bluetooth instead.
 */
public class BlueLock {
    private static final int NOT_FOUND = -9;
    private static final int WRONG_ID = 3;
    private static final int WRONG_PASSWORD = 4;

    /**
     * A lock near the phone. An uninitialised lock keeps its factory password; attendNo is the
     * attendance number of the last opening that gave one.
     */
    public static class Lock {
        public final LEDevice device;
        public boolean initialised;
        public String password;
        public int activeTime = 60;
        public String attendNo;

        Lock(LEDevice device, boolean initialised, String password) {
            this.device = device;
            this.initialised = initialised;
            this.password = password;
        }
    }

    private static BlueLock instance;
    private final Map<String, Lock> nearby = new LinkedHashMap<>();
    private Handler handler;
    private BlueLockCallback callback;
    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.scanDeviceEndCallBack(0);
            }
        }
    };

    public static synchronized BlueLock getInstance() {
        if (instance == null) {
            instance = new BlueLock();
            String setting = System.getProperty("bluelock.nearby", "");
            for (String entry : setting.split(";")) {
                String[] f = entry.split(",");
                if (f.length == 5) {
                    placeLock(f[0], f[1], Integer.parseInt(f[2]), Boolean.parseBoolean(f[3]), f[4]);
                }
            }
        }
        return instance;
    }

    public static Lock placeLock(String hexId, String type, int rssi, boolean initialised, String password) {
        Lock lock = new Lock(new LEDevice(hexId, type, rssi), initialised, password);
        getInstance().nearby.put(hexId, lock);
        return lock;
    }

    public static void clearLocks() {
        getInstance().nearby.clear();
    }

    public void setResultCallback(BlueLockCallback callback) {
        this.callback = callback;
    }

    public void scanDevice(int time) {
        for (final Lock lock : nearby.values()) {
            report(new Runnable() {
                @Override
                public void run() {
                    callback.scanDeviceCallBack(lock.device, 0, lock.device.getRssi());
                }
            });
        }
        handler().postDelayed(scanEnd, time);
    }

    public void stopScanDevice() {
        handler().removeCallbacks(scanEnd);
    }

    public void connectDevice(LEDevice device) {
        final int result = nearby.containsKey(device.getDeviceId()) ? 0 : NOT_FOUND;
        report(new Runnable() {
            @Override
            public void run() {
                callback.connectDeviceCallBack(result, result == 0 ? 2 : 0);
                if (result == 0) {
                    callback.servicefoundCallBack(0, 0);
                }
            }
        });
    }

    /**
     * Does nothing in this stub: every lock in the map answers whether or not it was connected,
     * where the vendor SDK ends the Bluetooth link.
     */
    public void disconnectDevice(LEDevice device) {
    }

    public void setLockMode(int mode) {
    }

    public void readVerInfo(LEDevice device) {
        final Lock lock = nearby.get(device.getDeviceId());
        report(new Runnable() {
            @Override
            public void run() {
                callback.readVerInfoCallBack(lock == null ? NOT_FOUND : 0, "1.0", "1.0",
                        lock != null && lock.initialised ? 1 : 0);
            }
        });
    }

    public void readDeviceConfig(LEDevice device, String id, String password) {
        final Lock lock = nearby.get(device.getDeviceId());
        final int result = check(lock, id, password);
        report(new Runnable() {
            @Override
            public void run() {
                callback.readDeviceConfigCallBack(result, 1, 30, 0, result == 0 ? lock.activeTime : 0);
            }
        });
    }

    public void setDeviceConfig(LEDevice device, String id, String password, int advTime,
                                int disconnectTime, int txPower, int activeTime) {
        Lock lock = nearby.get(device.getDeviceId());
        final int result = check(lock, id, password);
        if (result == 0) {
            lock.activeTime = activeTime;
        }
        report(new Runnable() {
            @Override
            public void run() {
                callback.setDeviceConfigCallBack(result);
            }
        });
    }

    public void changeDevicePassword(LEDevice device, String id, String oldPassword, String newPassword) {
        Lock lock = nearby.get(device.getDeviceId());
        final int result = check(lock, id, oldPassword);
        if (result == 0) {
            lock.password = newPassword;
            lock.initialised = true;
        }
        report(new Runnable() {
            @Override
            public void run() {
                callback.modifyDevicePasswordCallBack(result);
            }
        });
    }

    /**
     * Connects and opens in one go; userId, when given, is the attendance number the lock records.
     */
    public void openDevice(final LEDevice device, String id, String password, String userId) {
        Lock lock = nearby.get(device.getDeviceId());
        final int result = check(lock, id, password);
        if (result == 0 && userId != null) {
            lock.attendNo = userId;
        }
        report(new Runnable() {
            @Override
            public void run() {
                callback.openCloseDeviceCallBack(result, 100, device.getDeviceId());
            }
        });
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private int check(Lock lock, String id, String password) {
        if (lock == null) {
            return NOT_FOUND;
        }
        if (!lock.device.getDeviceId().equals(id)) {
            return WRONG_ID;
        }
        return lock.password.equals(password) ? 0 : WRONG_PASSWORD;
    }

    private void report(final Runnable answer) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    answer.run();
                }
            }
        });
    }
}
