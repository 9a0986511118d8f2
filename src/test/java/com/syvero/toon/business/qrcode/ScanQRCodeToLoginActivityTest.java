/*
 * Opens the scan-login confirmation screen with a login URL whose uuid value decides the outcome.
 * The tests check a confirmed login, a confirmation after a cancel, and the 60-second expiry that
 * turns the login button into a rescan button.
 */
package com.syvero.toon.business.qrcode;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.view.ScanQRCodeToLoginActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeToLoginActivityTest {

    static ScanQRCodeToLoginActivity open(String uuid) {
        // Only the uuid changes between cases; "confirm", "answered" and "late" each lead to a
        // different result below.
        Intent intent = new Intent().putExtra("qrcodeUrl", "https://web.syvero.example/scanLogin?uuid=" + uuid);
        return Robolectric.buildActivity(ScanQRCodeToLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingTheLoginClosesTheScreen() {
        ScanQRCodeToLoginActivity activity = open("confirm");
        activity.findViewById(R.id.tv_scan_to_login_login).performClick();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login shows a toast and finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAnsweredOrTimedOutLoginOffersToScanAgain() {
        // the login was cancelled here already: confirming it fails
        open("answered").findViewById(R.id.tv_scan_to_login_cancel_login).performClick();
        // A new screen with the same uuid confirms a login that was cancelled above, so the fail
        // tip shows.
        ScanQRCodeToLoginActivity activity = open("answered");
        activity.findViewById(R.id.tv_scan_to_login_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_scan_to_login_fail_tip).getVisibility());

        // after 60 s the button scans again
        activity = open("late");
        // 61 seconds of looper time is just past the 60-second limit, so the timeout fires without
        // real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView login = (TextView) activity.findViewById(R.id.tv_scan_to_login_login);
        assertEquals("重新扫描登录", login.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_scan_to_login_cancel_login).getVisibility());
        // The relabelled button starts the scanner and finishes this screen.
        login.performClick();
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
