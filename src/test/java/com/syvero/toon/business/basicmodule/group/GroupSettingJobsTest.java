/*
 * Robolectric tests that drive the group settings screen against the in-process backend stubs.
 * Each test seeds a group and its app rows, opens the settings screen through the router the way
 * the app does, then checks the screen's lists, dialogs and stored data. openSettings captures the
 * intent the router starts from a host activity and builds the real screen from it. storeApps
 * seeds one registration for each list plus one toon app, confirm presses the latest dialog's
 * confirm button and drains the main looper, and titles reads each list back from its adapter. The
 * deletion test swaps RxJava's IO scheduler for a queue so it can run requests in a chosen order.
 */
package com.syvero.toon.business.basicmodule.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.backend.AppRoutes;
import com.syvero.backend.Backend;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListUnAddedActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupOtherSettingActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSettingActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's settings: its info and members-public switch, its apps, links and chats, and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingJobsTest {

    /**
     * The router call returns no screen; it starts one from the host activity, so the started
     * intent is taken from the host's shadow and built through setup (create, start, resume). card
     * goes in as fromFeedId and group as toFeedId. getNextStartedActivity consumes the intent, so
     * each call gets the screen the latest route started.
     */
    private GroupSettingActivity openSettings(String group, String card) {
        Activity host = CardTests.host();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("fromFeedId", card);
        params.put("toFeedId", group);
        params.put("requestType", 1);
        AndroidRouter.open("toon", "groupProvider", "/openGroupSetting", params).call();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
    }

    /**
     * Rows of registerType 1, 2 and 3 are what the tests later find in the apps, links and chats
     * lists. The toon app's appId is "8" followed by the group id's length, so "g_set" (5
     * characters) gives appId 85.
     */
    private static void storeApps(String group) {
        AppRoutes.put("register", "{feedId:'" + group + "',appId:7,registerType:1,sfTitle:'Votes'}");
        AppRoutes.put("register", "{feedId:'" + group + "',appId:70,registerType:2,sfTitle:'Site'}");
        AppRoutes.put("register", "{feedId:'" + group + "',appId:71,registerType:3,sfTitle:'Chat A'}");
        AppRoutes.put("toonApp", "{feedId:'" + group + "',appId:8" + group.length() + ",appName:'Maps',appOpen:'1'}");
    }

    /**
     * Taps the confirm button of the dialog on screen.
     */
    static void confirm() {
        // A dialog must be on screen. Platform AlertDialogs expose their positive button directly,
        // while the app's own ask dialogs are found by the dialog_ask_confirm view id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(com.syvero.toon.R.id.dialog_ask_confirm).performClick();
        }
        // Idling the main looper runs whatever the click posted, so callers can assert the updated
        // lists right after confirm returns.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Every adapter item, including the trailing add entry, is cast to
     * TNPGetListRegisterAppOutput. That is why each expected list ends with its add entry's title.
     */
    private static List<String> titles(GroupSettingActivity settings, int list) {
        ListView listView = (ListView) settings.findViewById(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            titles.add(((TNPGetListRegisterAppOutput) listView.getAdapter().getItem(i)).getSfTitle());
        }
        return titles;
    }

    @Test
    public void settingsShowTheGroupAndSaveTheMembersPublicSwitchOnBack() {
        // The stored group's name, join-type label and members-public switch are what the screen
        // shows; here the switch starts checked.
        GroupJobs.storeGroup("g_set", "c_lead", "Readers", "12@读书", 1, "c_m1");
        storeApps("g_set");
        GroupSettingActivity settings = openSettings("g_set", "c_lead");
        assertEquals("Readers", ((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("申请加入", ((TextView) settings.findViewById(R.id.group_settings_join_type)
                .findViewById(R.id.tv_arrow_value)).getText().toString());
        CheckBox open = (CheckBox) settings.findViewById(R.id.group_settings_public_out);
        assertTrue(open.isChecked());
        // The toon app "Maps" follows the type-1 registration "Votes" in the apps list, and each
        // of the three lists ends with its own add entry.
        assertEquals(java.util.Arrays.asList("Votes", "Maps", "添加应用"), titles(settings, R.id.group_settings_app_lv));
        assertEquals(java.util.Arrays.asList("Site", "添加链接"), titles(settings, R.id.group_settings_add_link_lv));
        assertEquals(java.util.Arrays.asList("Chat A", "添加群聊"), titles(settings, R.id.group_settings_group_chat_lv));

        // Toggling the switch and then leaving with back finishes the screen. Afterwards the
        // backend's group and the local GroupInfoDBMgr copy both hold 0.
        open.performClick();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(0, GroupJobs.group("g_set").getMembersIsOpenToOut());
        assertEquals(0, GroupInfoDBMgr.getInstance().getData1("g_set").getMembersIsOpenToOut());
    }

    @Test
    public void appsAndLinksAreDeletedAfterConfirmingButNotTheAddEntries() {
        GroupJobs.storeGroup("g_apps", "c_lead", "Cooks", "", 0);
        storeApps("g_apps");
        GroupSettingActivity settings = openSettings("g_apps", "c_lead");
        ListView apps = (ListView) settings.findViewById(R.id.group_settings_app_lv);
        // Position 2 is the add entry (Votes, Maps, add). Its long click returns false, so no
        // confirm follows.
        assertFalse(apps.getOnItemLongClickListener().onItemLongClick(apps, null, 2, 0));

        // Position 1 is the toon app "Maps". Once it is confirmed, only Votes and the add entry
        // remain.
        assertTrue(apps.getOnItemLongClickListener().onItemLongClick(apps, null, 1, 0));
        confirm();
        assertEquals(java.util.Arrays.asList("Votes", "添加应用"), titles(settings, R.id.group_settings_app_lv));

        ListView links = (ListView) settings.findViewById(R.id.group_settings_add_link_lv);
        // Position 0 is the only link, "Site". Deleting it leaves just the add entry.
        links.getOnItemLongClickListener().onItemLongClick(links, null, 0, 0);
        confirm();
        assertEquals(Collections.singletonList("添加链接"), titles(settings, R.id.group_settings_add_link_lv));

        // the chats' add entry opens the chats to pick from, with the chats the group has
        ListView chats = (ListView) settings.findViewById(R.id.group_settings_group_chat_lv);
        // Chat A sits at 0, so position 1 is the add entry. It starts the picker with a serialized
        // "chatList" of the one chat the group already has.
        chats.performItemClick(null, 1, 0);
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupChatListUnAddedActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, ((List<?>) picker.getSerializableExtra("chatList")).size());
    }

    @Test
    public void aChatAddedFromThePickerShowsOnReturn() {
        GroupJobs.storeGroup("g_talk", "c_lead", "Talkers", "", 1);
        storeApps("g_talk");
        GroupSettingActivity settings = openSettings("g_talk", "c_lead");
        ((ListView) settings.findViewById(R.id.group_settings_group_chat_lv)).performItemClick(null, 1, 0);
        Intent picker = shadowOf(settings).getNextStartedActivity();
        // Chat B is registered only after the picker opened, so it shows up only if the screen
        // reloads the chats when RESULT_OK comes back.
        AppRoutes.put("register", "{feedId:'g_talk',appId:72,registerType:3,sfTitle:'Chat B'}");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(java.util.Arrays.asList("Chat A", "Chat B", "添加群聊"), titles(settings, R.id.group_settings_group_chat_lv));
    }

    @Test
    public void withoutTheServerTheCachedGroupAndAppsAreShown() {
        // The first open runs while the backend is reachable. The router info with an empty domain
        // list then cuts the backend off, so the second open sees only what the first one cached.
        GroupJobs.storeGroup("g_cache", "c_lead", "Runners", "", 1);
        storeApps("g_cache");
        openSettings("g_cache", "c_lead");
        SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[]}");
        try {
            GroupSettingActivity offline = openSettings("g_cache", "c_lead");
            assertEquals("Runners", ((TextView) offline.findViewById(R.id.tv_group_name)).getText().toString());
            assertEquals(java.util.Arrays.asList("Votes", "Maps", "添加应用"), titles(offline, R.id.group_settings_app_lv));
            // with nothing cached, the no-data view
            GroupSettingActivity unknown = openSettings("g_none", "c_lead");
            assertEquals(android.view.View.VISIBLE, unknown.findViewById(R.id.no_data_layer).getVisibility());
        } finally {
            // Restoring Backend.routerInfo() in finally lets later tests reach the backend even if
            // an assertion here fails.
            SharedPreferencesUtil.getInstance().putRouterInfo(Backend.routerInfo());
        }
    }

    @Test
    public void theLeaderDeletesTheGroupFromItsOtherSettingsOnce() {
        GroupJobs.storeGroup("g_del", "c_lead", "Chess", "", 1, "c_m2");
        // Linking card c_lead to the group lets the test check afterwards that the group is gone
        // from c_lead's "2" feeds in GroupFeedDBMgr.
        GroupJobs.storeGroupFeed("g_del", "c_lead");
        storeApps("g_del");
        GroupSettingActivity settings = openSettings("g_del", "c_lead");
        settings.findViewById(R.id.group_settings_other_setting).performClick();
        Intent otherIntent = shadowOf(settings).getNextStartedActivity();
        ActivityController<GroupOtherSettingActivity> controller = Robolectric.buildActivity(GroupOtherSettingActivity.class, otherIntent).setup();
        GroupOtherSettingActivity other = controller.get();
        // requests wait for the test: the screen closes and goes before the group's apps are cleared
        List<Runnable> requests = new ArrayList<>();
        // Every IO-scheduled task is added to the list instead of running, and the test runs them
        // itself, one at a time.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            other.findViewById(R.id.tv_group_other_delete).performClick();
            confirm();
            // Queued requests run only until the screen finishes. The activity is then destroyed
            // and the rest are drained, so the later requests run with the screen already gone.
            while (!other.isFinishing()) {
                requests.remove(0).run();
            }
            controller.destroy();
            while (!requests.isEmpty()) {
                requests.remove(0).run();
            }
        } finally {
            // Put back as an immediate scheduler even on failure, so IO work in other tests runs
            // synchronously.
            RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        }
        assertTrue(AppRoutes.rows("toonApp").stream().noneMatch(app -> "g_del".equals(app.get("feedId").getAsString())));
        // The other-settings screen finishes with result code 14. Handing that code back to the
        // settings screen makes it finish too.
        assertEquals(14, shadowOf(other).getResultCode());
        assertNull(GroupJobs.group("g_del"));
        assertTrue(GroupFeedDBMgr.getInstance().getGroupFeeds("c_lead", "2").isEmpty());
        shadowOf(settings).receiveResult(otherIntent, 14, null);
        assertTrue(settings.isFinishing());

        // a second delete fails and keeps the screen; a group tagged 902 offers no delete
        GroupOtherSettingActivity again = Robolectric.buildActivity(GroupOtherSettingActivity.class, otherIntent).setup().get();
        again.findViewById(R.id.tv_group_other_delete).performClick();
        confirm();
        assertFalse(again.isFinishing());
        assertEquals("删除群组失败", ShadowToast.getTextOfLatestToast());
        // With can_delete_group set to false, the delete row is hidden.
        GroupOtherSettingActivity locked = Robolectric.buildActivity(GroupOtherSettingActivity.class,
                new Intent(otherIntent).putExtra("can_delete_group", false)).setup().get();
        assertEquals(android.view.View.GONE, locked.findViewById(R.id.tv_group_other_delete).getVisibility());
    }
}
