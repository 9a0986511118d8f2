/*
 * Robolectric tests of the door guard user screens: opening locks from the main page, the checks
 * for Bluetooth and location, the cards and history tabs, choosing a community, a contact or a
 * card, and how lock ids and lock results are read. Each test signs in, usually makes the phone
 * ready for the locks, seeds server records through DoorGuardRoutes and places locks, all before
 * building an activity, since the screens load and scan while starting. DoorGuardTests.run lets
 * the scan time pass or drains the main looper so that replies are in before the asserts. Results
 * between screens are read from the shadow activity and, where needed, fed back with
 * receiveResult.
 */
package com.syvero.doorguard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dh.bluelock.BlueLock;
import com.syvero.backend.DoorGuardRoutes;
import com.google.gson.Gson;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.DoorGuardBleCheckActivity;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.manager.view.DoorGuardChooseFriendActivity;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.bean.TNPBeaconOpenChooseCardInputForm;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.view.DoorGuardCardDistributeAndAuthorizeActivity;
import com.syvero.doorguard.user.view.DoorGuardChooseCardActivity;
import com.syvero.doorguard.user.view.DoorGuardCardKeyDetailActivity;
import com.syvero.doorguard.user.view.DoorGuardCommunityActivity;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.contact.ContactProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorGuardUserJobsTest {

    @Test
    public void opensASeenLockWithItsKeyAndUploadsTheUnlock() {
        Application app = DoorGuardTests.signIn("u1");
        DoorGuardTests.phoneReady(app);
        // The card ties user u1 to community c1, whose locks l1 and l2 follow.
        DoorGuardRoutes.put("card", "{userId:'u1',communityId:'c1'}");
        // The server keeps device ids in decimal. 6699 is hex 1A2B, the id of the lock placed
        // below, and 4660 is hex 1234, a lock never placed.
        DoorGuardRoutes.put("lock", "{lockId:'l1',communityId:'c1',deviceId:'6699',deviceAdminPWD:'20170101',bizTitle:'East gate'}");
        DoorGuardRoutes.put("lock", "{lockId:'l2',communityId:'c1',deviceId:'4660',deviceAdminPWD:'20170102',bizTitle:'West gate'}");
        // The lock holds the key's admin password 20170101 written as eight hex digits, so this
        // key matches it.
        BlueLock.placeLock("1A2B", "05", -60, true, DoorGuardUtil.IntToHexStr(20170101, 8));

        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        // Letting the scan time pass lets the lock view list the locks it heard.
        DoorGuardTests.run(LockView.DEVICE_SCAN_TIME);
        // Child 1 of the lock view holds one text view per lock that is both seen and on the
        // card's community. Child 0 is the status text checked below.
        ViewGroup locks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lock_view)).getChildAt(1);
        assertEquals(1, locks.getChildCount()); // the west gate's lock was not seen
        assertEquals("East gate", ((TextView) locks.getChildAt(0)).getText().toString());

        // Clicking the lock opens it, and run(0) drains the reply before the status text is read.
        locks.getChildAt(0).performClick();
        DoorGuardTests.run(0);
        assertEquals(app.getString(R.string.dg_lock_open_success),
                ((TextView) ((ViewGroup) activity.findViewById(R.id.lock_view)).getChildAt(0)).getText().toString());
        // Reading the history back from the model for user u1 with step 20 shows that the unlock
        // was uploaded under the lock's name.
        TNPDoorGuardDownloadHistoryInput input = new TNPDoorGuardDownloadHistoryInput();
        input.setUserId("u1");
        input.setStep("20");
        // toBlocking().single() waits for the one emitted list, so the assert sees the finished
        // download.
        List<TNPDoorGuardDownloadHistoryResult> history = DoorGuardUserModel.getInstance().downloadHistory(input).toBlocking().single();
        assertEquals("East gate", history.get(0).getLockName());
    }

    @Test
    public void bluetoothOffAsksToOpenItsSettings() {
        Application app = DoorGuardTests.signIn("u2");
        DoorGuardTests.phoneReady(app);
        // phoneReady turned Bluetooth on. Switching it off here makes the main page ask through a
        // dialog.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();

        // Pressing the dialog's positive button starts the Bluetooth settings screen for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DoorGuardTests.run(0);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.intent.getAction());
        assertEquals(DGConstants.REQUEST_ENABLE_BT, settings.requestCode);
    }

    @Test
    public void listsMyCardsAndOpensDetailAndGiveOut() {
        Application app = DoorGuardTests.signIn("u5");
        DoorGuardTests.phoneReady(app);
        DoorGuardRoutes.put("community", "{communityId:'c5',communityName:'Park',latitude:10,longitude:10}");
        // canSend 3 appears in the give-out label, and userFeedId f5 is what the give-out screen
        // receives.
        DoorGuardRoutes.put("card", "{userId:'u5',communityId:'c5',customerId:'k5',tacticName:'Resident',"
                + "cardTypeName:'Long term',canSend:3,canGrant:1,userFeedId:'f5'}");
        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_door_guard_tab)).check(R.id.rb_card);
        DoorGuardTests.run(0);

        ListView list = (ListView) activity.findViewById(R.id.lv_door_guard);
        // The row is built straight from the adapter, so the give-out view inside it can be
        // clicked below.
        View row = list.getAdapter().getView(0, null, list);
        // The title joins the tactic name and the community name with a dash.
        assertEquals("Resident - Park", ((TextView) row.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("分发(剩3)", ((TextView) row.findViewById(R.id.tv_opt_give_out)).getText().toString());
        // Clicking the row opens the card detail with the card type name. Clicking the row's
        // give-out area then opens the give-out screen in distribute mode.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardCardKeyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Long term", detail.getStringExtra(DGConstants.EXTRA_CARD_TYPE_NAME));

        row.findViewById(R.id.rl_give_out).performClick();
        Intent giveOut = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardCardDistributeAndAuthorizeActivity.class.getName(), giveOut.getComponent().getClassName());
        assertEquals(DGConstants.ENTRANCE_TYPE_CARD_DISTRIBUTE, giveOut.getIntExtra(DGConstants.EXTRA_ENTRANCE_TYPE, 0));
        assertEquals("f5", giveOut.getStringExtra(DGConstants.EXTRA_CARD_FEED_ID));
    }

    @Test
    public void choosesACommunityNearTheLocation() {
        Application app = DoorGuardTests.signIn("u6");
        DoorGuardTests.phoneReady(app);
        // The near community is about 70 metres from the simulated fix below, and the far one is
        // tens of kilometres away.
        DoorGuardRoutes.put("community", "{communityId:'c6',communityName:'Near Garden',latitude:31.2304,longitude:121.4737}");
        DoorGuardRoutes.put("community", "{communityId:'c6b',communityName:'Far Garden',latitude:31.9,longitude:121.9}");
        DoorGuardCommunityActivity activity = Robolectric.buildActivity(DoorGuardCommunityActivity.class).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        // Feeding a fix through the location manager is what lets the screen choose communities by
        // distance.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        DoorGuardTests.run(0);

        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.content_container)).getChildAt(0);
        // Only the near community is listed, and choosing it returns its id c6.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("c6", shadowOf(activity).getResultIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_ID));
    }

    @Test
    public void pagesMyUnlockHistory() {
        Application app = DoorGuardTests.signIn("u7");
        DoorGuardTests.phoneReady(app);
        DoorGuardRoutes.put("lock", "{lockId:'l7',communityId:'c7',deviceId:'7',bizTitle:'Garage'}");
        // Twenty-five unlock records for u7 have created times from 1000 to 25000, so a page of 20
        // leaves five for the next.
        for (int i = 1; i <= 25; i++) {
            DoorGuardRoutes.put("log", "{userId:'u7',lockId:'l7',lockName:'Garage',created:" + i * 1000 + "}");
        }
        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_door_guard_tab)).check(R.id.rb_history);
        DoorGuardTests.run(0);

        ListView list = (ListView) activity.findViewById(R.id.lv_door_guard);
        // The first page holds 20 rows, the newest by created time, from 25000 down to 6000.
        assertEquals(20, list.getAdapter().getCount());
        activity.findViewById(R.id.tv_more).performClick();
        assertEquals(25, list.getAdapter().getCount()); // the next page starts below the last row's time
        // The header's right button refreshes the list.
        activity.findViewById(R.id.header_right).performClick();
        assertEquals(20, list.getAdapter().getCount()); // a refresh starts again from the newest
    }

    @Test
    public void picksAContactToSendTheCardTo() {
        Application app = DoorGuardTests.signIn("u8");
        Gson gson = new Gson();
        // Colleagues and friends are stored per card feed id, so both keys end in f8, the card the
        // give-out screen is opened for.
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.COLLEAGUES + "f8",
                gson.fromJson("[{feedId:'s81',title:'Li Lei'}]", TNPFeed[].class));
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.FRIENDS + "f8",
                gson.fromJson("[{feedId:'c82',title:'Han Meimei'}]", TNPFeed[].class));
        Intent open = new Intent(app, DoorGuardCardDistributeAndAuthorizeActivity.class)
                .putExtra(DGConstants.EXTRA_CARD_FEED_ID, "f8");
        DoorGuardCardDistributeAndAuthorizeActivity giveOut = Robolectric.buildActivity(
                DoorGuardCardDistributeAndAuthorizeActivity.class, open).setup().get();
        giveOut.findViewById(R.id.tv_send_to).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(giveOut).getNextStartedActivityForResult();
        // The contact chooser is started with request code 2006, and its intent is then used to
        // build the chooser itself.
        assertEquals(2006, pick.requestCode);

        DoorGuardChooseFriendActivity chooser = Robolectric.buildActivity(DoorGuardChooseFriendActivity.class, pick.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.lv_contact);
        assertEquals(2, list.getAdapter().getCount()); // colleagues, then friends
        ((EditText) chooser.findViewById(R.id.search_input_et)).setText("Han");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent chosen = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The chooser's result is handed back to the give-out screen as a returning result, and
        // the send-to label then ends with the chosen name.
        shadowOf(giveOut).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertTrue(((TextView) giveOut.findViewById(R.id.tv_send_to)).getText().toString().endsWith("Han Meimei"));
    }

    @Test
    public void readinessStopsWithoutBleAsksForLocationAndHandsAShortcutToTheCheckPage() {
        Application app = DoorGuardTests.signIn("u3");
        // Without phoneReady the phone lacks Bluetooth LE, so the main page shows a toast and
        // closes.
        DoorGuardMainActivity none = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        assertEquals(app.getString(R.string.dg_ble_not_support), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        DoorGuardTests.phoneReady(app);
        // Bluetooth LE is now present but coarse location is denied, so the page asks for that
        // permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DoorGuardMainActivity asking = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);

        // With Bluetooth also off and the shortcut entrance type, the page starts the readiness
        // check page, naming its own class as the target, and then closes.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DoorGuardMainActivity shortcut = Robolectric.buildActivity(DoorGuardMainActivity.class, new Intent(app,
                DoorGuardMainActivity.class).putExtra(DGConstants.EXTRA_ENTRANCE_TYPE, DGConstants.ENTRANCE_TYPE_SHORTCUT)).setup().get();
        Intent check = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(DoorGuardBleCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(DoorGuardMainActivity.class.getName(), check.getStringExtra(DGConstants.TARGET_PAGE_NAME));
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void hexLockIdsMeetDecimalKeysAndLockResultsAreTold() {
        Application app = DoorGuardTests.signIn("u9");
        DoorGuardTests.phoneReady(app);
        // attendNo 123 on the card is the value the attended lock l91 receives.
        DoorGuardRoutes.put("card", "{userId:'u9',communityId:'c9',attendNo:'123'}");
        // Server device ids 255, 256 and 257 are the decimal values of the hex lock ids FF, 100
        // and 101 placed below. Key 1 matches lock FF's password 00000001.
        DoorGuardRoutes.put("lock", "{lockId:'l91',communityId:'c9',deviceId:'255',deviceAdminPWD:'1',bizTitle:'A',attendType:'1'}");
        DoorGuardRoutes.put("lock", "{lockId:'l92',communityId:'c9',deviceId:'256',deviceAdminPWD:'2',bizTitle:'B'}");
        DoorGuardRoutes.put("lock", "{lockId:'l93',communityId:'c9',deviceId:'257',deviceAdminPWD:'3',bizTitle:'C'}");
        BlueLock.Lock attended = BlueLock.placeLock("FF", "05", -60, true, "00000001");
        BlueLock.placeLock("100", "05", -60, true, "00000009"); // holds another password than the key
        // Lock 101 holds 00000003, matching key 3, so its later failure comes from its absence,
        // not from its password.
        BlueLock.placeLock("101", "05", -60, true, "00000003");
        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        DoorGuardTests.run(LockView.DEVICE_SCAN_TIME);
        ViewGroup locks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lock_view)).getChildAt(1);
        // All three locks are listed even though lock 100's password does not match; the mismatch
        // shows only on opening.
        assertEquals(3, locks.getChildCount());

        locks.getChildAt(0).performClick();
        DoorGuardTests.run(0);
        // 123 is hex 7B, padded to six digits.
        assertEquals("00007B", attended.attendNo); // attendance number 123 as six hex digits
        locks.getChildAt(1).performClick();
        DoorGuardTests.run(0);
        // Lock 100's password differs from key 2, and the click ends in the no-permission toast.
        assertEquals(app.getString(R.string.dg_open_lock_no_permission), ShadowToast.getTextOfLatestToast());
        // Clearing the locks before the third click means lock 101 can no longer be found, and the
        // toast says so.
        BlueLock.clearLocks();
        locks.getChildAt(2).performClick();
        DoorGuardTests.run(0);
        assertEquals("门禁设备未找到", ShadowToast.getTextOfLatestToast());
        // The result parser gives one text for 0 and dashes for -3. Any other code shown, positive
        // or negative, gets a fixed prefix followed by the code.
        assertEquals("操作成功", DGConstants.parseBlueLockResult(0));
        assertEquals("---", DGConstants.parseBlueLockResult(-3));
        assertEquals("错误码:13", DGConstants.parseBlueLockResult(13));
        assertEquals("错误码:-11", DGConstants.parseBlueLockResult(-11));
    }

    @Test
    public void picksOneOfMyCardsOfAType() {
        Application app = DoorGuardTests.signIn("u10");
        // Three cards of the signed-in user, given as feed id and title pairs; s_03 is the one not
        // listed for card type 0.
        CardTests.myCards("c_01", "Me", "c_02", "Me at home", "s_03", "At work");
        Activity from = Robolectric.buildActivity(DoorGuardCardKeyDetailActivity.class).setup().get();
        TNPBeaconOpenChooseCardInputForm form = new TNPBeaconOpenChooseCardInputForm();
        form.setCardType("0");
        form.setCurrentFeedId("c_02");
        form.setRequestCode(7);
        // The helper starts the chooser for a result with the form's request code 7, and the
        // intent it builds carries the type and the current feed id.
        OpenDoorGuardUserAssist.openChooseCardCommonActivity(from, form);
        ShadowActivity.IntentForResult open = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(7, open.requestCode);

        DoorGuardChooseCardActivity activity = Robolectric.buildActivity(DoorGuardChooseCardActivity.class, open.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.content_container)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount()); // personal cards only
        // The current feed id c_02 is the second card listed, so position 1 starts checked.
        assertEquals(1, list.getCheckedItemPosition()); // the current card
        // Choosing position 0 returns the c_01 feed under INTENT_KEY_FEED and closes the chooser.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c_01", ((TNPFeed) shadowOf(activity).getResultIntent().getSerializableExtra(DGConstants.INTENT_KEY_FEED)).getFeedId());
        assertTrue(activity.isFinishing());
    }
}
