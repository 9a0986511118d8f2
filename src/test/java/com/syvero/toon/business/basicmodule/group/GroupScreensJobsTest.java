/*
 * Opens group screens through the groupProvider router from a CardTests host and drives them with
 * header buttons, list clicks and results delivered by hand. It then checks toasts, list contents
 * and what the backend stores. open takes name/value pairs as GroupProviderTest.route does, but
 * also adds the host as activity and context and returns the intent the route started.
 */
package com.syvero.toon.business.basicmodule.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupAnnouncementActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupAnnouncementReleaseActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupApplicationMembersActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChooseClassifyActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMembersActivity;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group screens reached only through the group provider: announcements, join requests, a new
 * leader and a new group's category.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensJobsTest {

    /**
     * Pairs must alternate String names and values, and an odd count throws. The returned intent
     * is null if the route started no activity.
     */
    private static Intent open(String path, Object... namesAndValues) {
        Activity host = CardTests.host();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("context", host);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        AndroidRouter.open("toon", "groupProvider", path, params).call();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void membersPostAnnouncementsThatCanBeDeleted() {
        GroupJobs.storeGroup("g_news", "c_lead", "News", "", 1);
        Intent intent = open("/openGroupAnnouncement", "feedId", "c_lead", "groupId", "g_news", "requestCode", 1);
        GroupAnnouncementActivity list = Robolectric.buildActivity(GroupAnnouncementActivity.class, intent).setup().get();
        // The header's right button on the list opens the release screen, where saving with both
        // fields empty only shows a toast.
        list.getHeader().getRightButton().performClick();
        Intent releaseIntent = shadowOf(list).getNextStartedActivity();
        GroupAnnouncementReleaseActivity release = Robolectric.buildActivity(GroupAnnouncementReleaseActivity.class, releaseIntent).setup().get();
        release.getHeader().getRightButton().performClick();
        assertEquals("请填写公告的标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_announcement_title)).setText("Meeting");
        ((EditText) release.findViewById(R.id.et_announcement_summary)).setText("Friday at eight");
        // Robolectric does not pass results between separately built activities, so the release
        // screen's result code is handed back with no data; the list then shows the new title as
        // item 0.
        release.getHeader().getRightButton().performClick();
        shadowOf(list).receiveResult(releaseIntent, shadowOf(release).getResultCode(), null);
        ListView announcements = (ListView) list.findViewById(R.id.lv_group_list);
        assertEquals("Meeting", announcements.getAdapter().getItem(0));

        // A long press on row 0 followed by GroupSettingJobsTest.confirm leaves the announcement
        // list empty.
        announcements.getOnItemLongClickListener().onItemLongClick(announcements, null, 0, 0);
        GroupSettingJobsTest.confirm();
        assertEquals(0, announcements.getAdapter().getCount());
    }

    @Test
    public void joinRequestsAreAgreedToAndAMemberBecomesLeader() {
        GroupJobs.storeGroup("g_req", "c_lead", "Requests", "", 1, "c_old");
        // Status 0 stores c_asks as a pending request beside the accepted member c_old.
        GroupJobs.storeMember("g_req", "c_asks", 0, "3");
        GroupApplicationMembersActivity requests = Robolectric.buildActivity(GroupApplicationMembersActivity.class,
                open("/openApplicationMembersActivity", "feedId", "c_lead", "groupFeedId", "g_req")).setup().get();
        ListView asking = (ListView) requests.findViewById(R.id.lv_group_list);
        assertEquals(1, asking.getAdapter().getCount());
        // The agree button lives in the row view, so the adapter builds the view for row 0 and its
        // button is clicked; the request then drops out of the list.
        asking.getAdapter().getView(0, null, asking).findViewById(R.id.tv_group_application_agree).performClick();
        assertEquals(0, asking.getAdapter().getCount());

        // Here cardId carries the group id. The list has two rows although the group now has three
        // members, and clicking row 1 makes c_asks the leader on the backend and finishes the
        // screen.
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
                open("/changeGroupActivity", "cardFeedId", "c_lead", "cardId", "g_req", "requestCode", 2)).setup().get();
        ListView cards = (ListView) members.findViewById(R.id.lv_group_list);
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 1, 0);
        assertTrue(members.isFinishing());
        assertEquals("c_asks", GroupJobs.group("g_req").getCardFeedId());
    }

    @Test
    public void aNewGroupsCategoryIsPickedBeforeItsLastStep() {
        GroupChooseClassifyActivity classify = Robolectric.buildActivity(GroupChooseClassifyActivity.class,
                open("/openChooseClassifyForCreateGroup", "createFeedId", "c_new", "requestCode", 3)).setup().get();
        // Confirming before a category is chosen only raises a toast.
        classify.getHeader().getRightButton().performClick();
        assertEquals("请选择群组的分类", ShadowToast.getTextOfLatestToast());
        ListView categories = (ListView) classify.findViewById(R.id.lv_group_list);
        assertEquals(3, categories.getAdapter().getCount());
        // Choosing row 1 puts broadcastCategory "12@读书" into the intent for
        // CreateGroupPrefectActivity, along with the createFeedId given to the route.
        categories.performItemClick(null, 1, 0);
        classify.getHeader().getRightButton().performClick();
        Intent create = shadowOf(classify).getNextStartedActivity();
        assertEquals(CreateGroupPrefectActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("12@读书", create.getStringExtra("broadcastCategory"));
        assertEquals("c_new", create.getStringExtra("createFeedId"));
        // The picker stays open while the last step runs and finishes only once that step returns
        // RESULT_OK.
        assertFalse(classify.isFinishing());
        shadowOf(classify).receiveResult(create, Activity.RESULT_OK, new Intent());
        assertTrue(classify.isFinishing());
    }
}
