/*
 * Robolectric tests of the door guard admin screens: the managed community list, scanning for and
 * setting up a lock, the tactic and lock lists, and a filterable pick list. Each test signs a user
 * in through DoorGuardTests, which also clears the placed locks. It then seeds server records with
 * DoorGuardRoutes.put and places locks with BlueLock.placeLock before building the activity,
 * because the screens read them while starting. Views are clicked directly, and DoorGuardTests.run
 * advances the main looper so that scan timers and lock replies land before the asserts. The init
 * helper drives the set-up screen for community c4 and serves both set-up tests.
 */
package com.syvero.doorguard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.bluelock.BlueLock;
import com.dh.bluelock.object.LEDevice;
import com.syvero.backend.DoorGuardRoutes;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.view.DoorGuardInitDeviceActivity;
import com.syvero.doorguard.manager.view.DoorGuardPropertyManagerActivity;
import com.syvero.doorguard.manager.view.DoorGuardScanDeviceActivity;
import com.syvero.doorguard.manager.view.DoorGuardSettingActivity;
import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity;
import com.syvero.doorguard.manager.view.DoorGuardTacticListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorGuardAdminJobsTest {

    @Test
    public void listsTheCommunitiesIManageAndOpensOne() {
        // The signed-in id matches administratorId in the record seeded next, and with that record
        // the list holds one row.
        DoorGuardTests.signIn("a10");
        DoorGuardRoutes.put("community", "{communityId:'c10',communityFeedId:'o10',communityName:'Lake View',"
                + "administratorId:'a10',administratorFeedId:'s10',allowAttend:'1',latitude:-40,longitude:-40}");
        DoorGuardSettingActivity activity = Robolectric.buildActivity(DoorGuardSettingActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_available_community);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 starts the property manager, passing the community's feed id and its
        // allowAttend value as the attendance extra.
        list.performItemClick(null, 0, 0);
        Intent manager = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardPropertyManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("o10", manager.getStringExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID));
        assertEquals("1", manager.getStringExtra(DGConstants.EXTRA_ATTENDANCE));
    }

    @Test
    public void theCommunityListShowsOnReturnAfterAnEmptyOne() {
        DoorGuardTests.signIn("a13");
        // setup() runs create, start and resume. Keeping the controller allows the later pause and
        // resume on the same activity.
        ActivityController<DoorGuardSettingActivity> controller =
                Robolectric.buildActivity(DoorGuardSettingActivity.class).setup();
        DoorGuardSettingActivity activity = controller.get();
        // No community has been seeded for a13 yet, so the screen shows the not-manager text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_manager).getVisibility());

        DoorGuardRoutes.put("community", "{communityId:'c13',communityFeedId:'o13',communityName:'Elm Court',"
                + "administratorId:'a13',latitude:-45,longitude:-45}");
        // The record is added only now, and pausing then resuming makes the screen load again: the
        // list appears with one row and the not-manager text goes.
        controller.pause().resume();
        ListView list = (ListView) activity.findViewById(R.id.lv_available_community);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_manager).getVisibility());
    }

    @Test
    public void findsAnUninitialisedLockNearby() {
        DoorGuardTests.signIn("a3");
        // Lock 00AB12 has strength -45, is not yet set up and still holds the origin password.
        BlueLock.placeLock("00AB12", "05", -45, false, DGConstants.ORIGIN_PWD);
        DoorGuardScanDeviceActivity activity = Robolectric.buildActivity(DoorGuardScanDeviceActivity.class,
                new Intent().putExtra(DGConstants.EXTRA_COMMUNITY_ID, "c3")).setup().get();
        activity.findViewById(R.id.tv_scan).performClick();
        // Advancing by the screen's own scan time lets the scan finish, and the lock it found
        // opens the set-up screen.
        DoorGuardTests.run(activity.getResources().getInteger(R.integer.dg_device_scan_time));

        Intent init = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardInitDeviceActivity.class.getName(), init.getComponent().getClassName());
        // The found device travels as a Parcelable LEDevice, and the community id given to the
        // scan screen is passed on unchanged.
        assertEquals("00AB12", ((LEDevice) init.getParcelableExtra(DGConstants.EXTRA_DEVICE_INFO)).getDeviceId());
        assertEquals("c3", init.getStringExtra(DGConstants.EXTRA_COMMUNITY_ID));
    }

    @Test
    public void initialisesANewLockWithTheServersPassword() {
        Application app = DoorGuardTests.signIn("a4");
        // Community c4 is seeded so the lock list for o4 can be shown afterwards; init opens
        // set-up with c4 and o4.
        DoorGuardRoutes.put("community", "{communityId:'c4',communityFeedId:'o4',communityName:'Hill',latitude:-50,longitude:-50}");
        BlueLock.Lock lock = BlueLock.placeLock("00CD34", "05", -50, false, DGConstants.ORIGIN_PWD);
        // init names the lock East gate and presses set-up, and with the lock in range set-up
        // succeeds.
        DoorGuardInitDeviceActivity activity = init(app, lock);

        assertEquals(app.getString(R.string.dg_device_init_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The BlueLock lock records that set-up reached the lock itself, not only the screen.
        assertTrue(lock.initialised);
        // Reopening the lock list for o4 shows the name typed during set-up, so set-up stored the
        // lock under that community.
        DoorGuardTacticListActivity locks = Robolectric.buildActivity(DoorGuardTacticListActivity.class,
                new Intent().putExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID, "o4")).setup().get();
        assertEquals("East gate", ((TextView) locks.findViewById(R.id.tv_locks)).getText().toString());
    }

    @Test
    public void listsTacticsAndLocks() {
        DoorGuardTests.signIn("a11");
        // Tactic and lock records are tied to the community by communityId c11, while the screen
        // is opened with the feed id o11.
        DoorGuardRoutes.put("community", "{communityId:'c11',communityFeedId:'o11',latitude:-60,longitude:-60}");
        DoorGuardRoutes.put("tactic", "{communityId:'c11',tacticId:'t1',tacticName:'Residents'}");
        DoorGuardRoutes.put("lock", "{lockId:'l11',communityId:'c11',deviceId:'11',bizTitle:'Main gate'}");
        DoorGuardTacticListActivity activity = Robolectric.buildActivity(DoorGuardTacticListActivity.class,
                new Intent().putExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID, "o11")).setup().get();

        assertEquals("Residents", ((TextView) activity.findViewById(R.id.tv_tactics)).getText().toString());
        assertEquals("Main gate", ((TextView) activity.findViewById(R.id.tv_locks)).getText().toString());
        // A dialog has been shown, since getLatestDialog is not null, and it is no longer showing
        // once both lists are filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filtersASimplePickList() {
        DoorGuardTests.signIn("a12");
        // Three names in which Gate A contains A, so the search can be checked against names that
        // are only part of the key.
        ArrayList<DoorGuardSimpleChoseListActivity.Bean> beans = new ArrayList<>(Arrays.asList(
                new DoorGuardSimpleChoseListActivity.Bean("Gate A"), new DoorGuardSimpleChoseListActivity.Bean("A"),
                new DoorGuardSimpleChoseListActivity.Bean("Garage")));
        DoorGuardSimpleChoseListActivity activity = Robolectric.buildActivity(DoorGuardSimpleChoseListActivity.class,
                new Intent().putExtra(DGConstants.EXTRA_BEANS, beans)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_contact);
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.search_input_et)).setText("Gate A");
        assertEquals(1, list.getAdapter().getCount()); // "A" is in the key but does not hold it
        // The click is on position 0 of the filtered list, which is Gate A, and the chosen Bean
        // comes back in the result under EXTRA_BEAN.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Gate A", ((DoorGuardSimpleChoseListActivity.Bean) shadowOf(activity).getResultIntent()
                .getSerializableExtra(DGConstants.EXTRA_BEAN)).getName());
    }

    @Test
    public void scanTellsWhenNoLockIsCloseOrItIsSetUp() {
        Application app = DoorGuardTests.signIn("a5");
        BlueLock.placeLock("00AB13", "05", -70, false, DGConstants.ORIGIN_PWD); // seen, but not close
        // No community extra this time; the scan and its toasts are checked without one.
        DoorGuardScanDeviceActivity activity = Robolectric.buildActivity(DoorGuardScanDeviceActivity.class).setup().get();
        activity.findViewById(R.id.tv_scan).performClick();
        DoorGuardTests.run(activity.getResources().getInteger(R.integer.dg_device_scan_time));
        // With only the weak lock around, the scan ends with the not-found toast rather than
        // opening set-up.
        assertEquals(app.getString(R.string.dg_device_scan_not_found), ShadowToast.getTextOfLatestToast());

        // This lock is close, already set up and holds a password other than the origin one; the
        // first lock is still placed.
        BlueLock.placeLock("00AB14", "05", -45, true, "00000001");
        activity.findViewById(R.id.tv_scan).performClick();
        DoorGuardTests.run(activity.getResources().getInteger(R.integer.dg_device_scan_time));
        // The same activity scans again, and this time it reports the lock as already set up.
        assertEquals(app.getString(R.string.dg_device_inited), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initStopsWhenTheServerKnowsTheLockOrTheLockIsAway() {
        Application app = DoorGuardTests.signIn("a6");
        // The server record stores the device id as the decimal value of the hex lock id 00EF56,
        // which is 61270, and that is how this lock is matched to the record.
        DoorGuardRoutes.put("lock", "{lockId:'x6',communityId:'c4',deviceId:'" + Long.parseLong("00EF56", 16) + "'}");
        BlueLock.Lock known = BlueLock.placeLock("00EF56", "05", -50, false, DGConstants.ORIGIN_PWD);
        init(app, known);
        assertEquals(app.getString(R.string.dg_device_inited), ShadowToast.getTextOfLatestToast()); // server code 57
        // Because the server already holds the lock, set-up stops before the lock itself is
        // changed.
        assertFalse(known.initialised);

        BlueLock.Lock away = BlueLock.placeLock("00EF57", "05", -50, false, DGConstants.ORIGIN_PWD);
        // Clearing the locks removes both placed locks, while the device info of the second is
        // still passed to init, so set-up cannot reach it.
        BlueLock.clearLocks();
        init(app, away);
        // With no lock to answer, set-up ends with the connect-timeout toast.
        assertEquals(app.getString(R.string.dg_device_init_connect_timeout), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the set-up of the lock for community c4 under the name "East gate" and runs it.
     */
    static DoorGuardInitDeviceActivity init(Application app, BlueLock.Lock lock) {
        // The administrator id a4 matches the user signed in by the set-up test; the device info
        // comes from the placed lock.
        Intent intent = new Intent(app, DoorGuardInitDeviceActivity.class)
                .putExtra(DGConstants.EXTRA_COMMUNITY_ID, "c4")
                .putExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID, "o4")
                .putExtra(DGConstants.EXTRA_ADMINISTRATOR_ID, "a4")
                .putExtra(DGConstants.EXTRA_DEVICE_INFO, lock.device);
        DoorGuardInitDeviceActivity activity = Robolectric.buildActivity(DoorGuardInitDeviceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_device_name)).setText("East gate");
        // Pressing set-up starts the connection. run(0) then lets the work already posted to the
        // main looper complete without moving its clock.
        activity.findViewById(R.id.tv_init).performClick();
        DoorGuardTests.run(0);
        return activity;
    }
}
