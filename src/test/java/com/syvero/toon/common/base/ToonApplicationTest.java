/*
 * Checks what the application's main-process start keeps in shared preferences: an existing device
 * id is not replaced, and the stored router info equals the test backend's. It also checks that
 * domain lookups resolve against the backend's start address. The app is started a second time by
 * calling `onCreate` directly, and the test then waits briefly before reading the results.
 */
package com.syvero.toon.common.base;

import android.app.Application;

import com.syvero.backend.Backend;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ToonApplicationTest {

    @Test
    public void mainProcessStartKeepsDeviceIdAndStoredRouterInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application from the manifest, and the app's static instance
        // must be that same object.
        assertSame(app, ToonApplication.getInstance());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        String deviceId = sp.getDeviceId();
        assertFalse(deviceId.isEmpty());

        // Writing a known id before the second `onCreate` shows whether start keeps an existing id
        // instead of making a new one.
        sp.putDeviceId("first-device");
        app.onCreate();
        // The short sleep lets work started in `onCreate` off the test thread finish before the
        // preferences are read.
        Thread.sleep(300);
        assertEquals("first-device", sp.getDeviceId());
        assertEquals(Backend.routerInfo(), sp.getRouterInfo());
        // A domain resolves to the backend's start address, a slash and the domain name itself.
        assertEquals(Backend.start() + "/api.app.syvero.com", RouterManager.getUrlByDomain("api.app.syvero.com"));
    }
}
