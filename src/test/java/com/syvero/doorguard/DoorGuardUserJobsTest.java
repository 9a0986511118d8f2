package com.syvero.doorguard;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.bluelock.BlueLock;
import com.syvero.backend.DoorGuardRoutes;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DoorGuardUserJobsTest {

    @Test
    public void opensASeenLockWithItsKeyAndUploadsTheUnlock() {
        Application app = DoorGuardTests.signIn("u1");
        DoorGuardTests.phoneReady(app);
        DoorGuardRoutes.put("card", "{userId:'u1',communityId:'c1'}");
        DoorGuardRoutes.put("lock", "{lockId:'l1',communityId:'c1',deviceId:'6699',deviceAdminPWD:'20170101',bizTitle:'East gate'}");
        DoorGuardRoutes.put("lock", "{lockId:'l2',communityId:'c1',deviceId:'4660',deviceAdminPWD:'20170102',bizTitle:'West gate'}");
        BlueLock.placeLock("1A2B", "05", -60, true, DoorGuardUtil.IntToHexStr(20170101, 8));

        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        DoorGuardTests.run(LockView.DEVICE_SCAN_TIME);
        ViewGroup locks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lock_view)).getChildAt(1);
        assertEquals(1, locks.getChildCount()); // the west gate's lock was not seen
        assertEquals("East gate", ((TextView) locks.getChildAt(0)).getText().toString());

        locks.getChildAt(0).performClick();
        DoorGuardTests.run(0);
        assertEquals(app.getString(R.string.dg_lock_open_success),
                ((TextView) ((ViewGroup) activity.findViewById(R.id.lock_view)).getChildAt(0)).getText().toString());
        TNPDoorGuardDownloadHistoryInput input = new TNPDoorGuardDownloadHistoryInput();
        input.setUserId("u1");
        input.setStep("20");
        List<TNPDoorGuardDownloadHistoryResult> history = DoorGuardUserModel.getInstance().downloadHistory(input).toBlocking().single();
        assertEquals("East gate", history.get(0).getLockName());
    }
}
