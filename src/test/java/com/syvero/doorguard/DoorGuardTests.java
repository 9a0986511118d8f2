package com.syvero.doorguard;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.dh.bluelock.BlueLock;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the door guard tests share: a signed-in user, a phone ready for the locks, and letting the
 * main looper run what the lock stand-in reported.
 */
class DoorGuardTests {

    static Application signIn(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
        BlueLock.clearLocks();
        return app;
    }

    /**
     * Bluetooth LE on, location permitted and switched on.
     */
    static void phoneReady(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
