package com.syvero.toon.business.basicmodule.group;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendOutput;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * toon://groupProvider as other modules use it: its screens, group reads, membership and the
 * local group lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProviderTest {

    /**
     * Opens the route with the names and values given; its result.
     */
    private static Object route(String path, Object... namesAndValues) {
        // namesAndValues alternates names and values. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name, and a name that is not a String throws
        // ClassCastException.
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        // getValue returns the route's result to the caller, so tests can assert on it right away.
        return AndroidRouter.open("toon", "groupProvider", path, params).getValue();
    }

    /**
     * A listener that keeps what it is told: the data, or the failure code.
     */
    private static class Heard<T> implements ToonModelListener<T> {
        /**
         * A mixed list: onSuccess adds the data object, which may be null, and onFail adds the
         * code boxed as an Integer, so an entry's type tells which callback ran.
         */
        final List<Object> told = new ArrayList<>();

        @Override
        public void onSuccess(MetaBean meta, T data) {
            told.add(data);
        }

        @Override
        public void onFail(int code) {
            told.add(code);
        }
    }

    @Test
    public void screenRoutesOpenTheirGroupScreens() {
        Activity host = CardTests.host();
        // LinkedHashMap keeps insertion order, so screens are checked in a fixed order; each key
        // is the simple name of the activity that all of its paths must start.
        Map<String, Object[]> routes = new LinkedHashMap<>();
        routes.put("ContactGroupActivity", new Object[]{"/openGroupChooseActivity", "/openContactCardHolderGroupWorkBench",
                "/openContactTendsGroupActivity", "/openGroupActivity"});
        routes.put("GroupChooseClassifyActivity", new Object[]{"/openWorkBenchToCreateGroup"});
        routes.put("GroupSettingActivity", new Object[]{"/openGroupSettingForH5"});
        routes.put("GroupMembersActivity", new Object[]{"/openGroupMembersActivity"});
        routes.put("GroupFindSearchActivity", new Object[]{"/openInterestGroup"});
        routes.put("GroupSurroundLocationActivity", new Object[]{"/openGroupSurroundLocation"});
        routes.put("GroupInfoEditActivity", new Object[]{"/openGroupInfo"});
        for (Map.Entry<String, Object[]> screen : routes.entrySet()) {
            for (Object path : screen.getValue()) {
                // Every route gets the same params, feedId "g_x" and title "T", since only the
                // started component is checked.
                route((String) path, "activity", host, "context", host, "feedId", "g_x", "title", "T");
                // getNextStartedActivity consumes the intent, so each pass sees only what its own
                // route started.
                Intent started = shadowOf(host).getNextStartedActivity();
                // The path is the assertion message, so a failure names the route that started the
                // wrong screen.
                assertEquals(path.toString(), "com.syvero.toon.business.basicmodule.group.view." + screen.getKey(),
                        started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void groupsAreFoundByNumberAndTheirMembersListed() {
        GroupJobs.storeGroup("g_prov", "c_lead", "Provided", "", 1, "c_m");
        Heard<String> heard = new Heard<>();
        // The number is "g" plus Math.abs of the feed id's hash, as GroupJobs stores it. "g0"
        // matches no group and reports null data, while the empty number produces no callback at
        // all, which is why heard holds two entries after three calls.
        route("/getGroupIdByGroupNo", "groupNo", "g" + Math.abs("g_prov".hashCode()), "modelListener", heard);
        route("/getGroupIdByGroupNo", "groupNo", "g0", "modelListener", heard);
        route("/getGroupIdByGroupNo", "groupNo", "", "modelListener", heard);
        assertEquals(Arrays.asList("g_prov", null), heard.told);

        // without a listener the member cards come through the promise
        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        // When a Resolve is passed to call, the result arrives through the promise; the two member
        // cards are the leader c_lead and the member c_m.
        members.setFeedId("g_prov");
        final List<TNPGroupCardListOutput> resolved = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("input", members);
        AndroidRouter.open("toon", "groupProvider", "/getListGroupCard", params).call(new Resolve<TNPGroupCardListOutput>() {
            @Override
            public void call(TNPGroupCardListOutput value) {
                resolved.add(value);
            }
        });
        assertEquals(2, resolved.get(0).getList().size());
    }

    @Test
    public void cardsApplyAreAcceptedAndLeaveButTheLeaderStays() {
        // enrollType decides how an application is handled: g_open (0) yields status 1 and g_ask
        // (1) yields status 0, and a repeat application to g_open fails with code 13006.
        GroupJobs.storeGroup("g_open", "c_lead", "Open", "", 0);
        GroupJobs.storeGroup("g_ask", "c_lead", "Ask", "", 1);
        Heard<TNPGroupAcceptJoinOutputForm> applied = new Heard<>();
        route("/applyJoinGroup", "inputForm", apply("g_open", "c_new"), "modelListener", applied);
        route("/applyJoinGroup", "inputForm", apply("g_ask", "c_new"), "modelListener", applied);
        route("/applyJoinGroup", "inputForm", apply("g_open", "c_new"), "modelListener", applied);
        assertEquals(1, ((TNPGroupAcceptJoinOutputForm) applied.told.get(0)).getStatus());
        assertEquals(0, ((TNPGroupAcceptJoinOutputForm) applied.told.get(1)).getStatus());
        assertEquals(13006, applied.told.get(2));

        TNPAcceptJoinGroupInputForm accept = new TNPAcceptJoinGroupInputForm();
        accept.setFeedId("g_ask");
        accept.setCardFeedId("c_new");
        Heard<Object> heard = new Heard<>();
        // The second acceptance of the same card fails with 13004, so told holds a success at 0
        // and that code at 1.
        route("/acceptJoinGroupRequest", "inputForm", accept, "modelListener", heard);
        route("/acceptJoinGroupRequest", "inputForm", accept, "modelListener", heard);
        assertEquals(13004, heard.told.get(1));

        // Quitting as the leader fails with 13003 at position 2, while the accepted card c_new
        // leaves successfully, making four entries.
        route("/quitGroup", "inputForm", leave("g_ask", "c_lead"), "modelListener", heard);
        route("/quitGroup", "inputForm", leave("g_ask", "c_new"), "modelListener", heard);
        assertEquals(13003, heard.told.get(2));
        assertEquals(4, heard.told.size());
    }

    /**
     * Fills an application using the card id as its display name too.
     */
    private static TNPApplyJoinGroupInputForm apply(String group, String card) {
        TNPApplyJoinGroupInputForm input = new TNPApplyJoinGroupInputForm();
        input.setFeedId(group);
        input.setCardFeedId(card);
        input.setCardName(card);
        return input;
    }

    /**
     * Builds the group/card pair that /quitGroup takes.
     */
    private static TNPGetGroupInputForm leave(String group, String card) {
        TNPGetGroupInputForm input = new TNPGetGroupInputForm();
        input.setFeedId(group);
        input.setCardFeedId(card);
        return input;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendationsAndCategoriesAreKept() {
        GroupJobs.storeGroup("g_rec", "c_lead", "Recommended", "", 1);
        TNPCreateGroupRecommendInputForm add = new TNPCreateGroupRecommendInputForm();
        add.setFeedId("c_fan");
        add.setRecommendFeedId("g_rec");
        // Records a recommendation from card c_fan to group g_rec; checking the same pair through
        // the "callback" parameter then reports status 1.
        route("/addGroupRecommendation", "inputForm", add, "modelListener", new Heard<Object>());
        TNPCheckGroupRecommendInputForm check = new TNPCheckGroupRecommendInputForm();
        check.setFeedId("c_fan");
        check.setRecommendFeedId("g_rec");
        Heard<TNPCheckGroupRecommendOutput> checked = new Heard<>();
        route("/checkGroupRecommendation", "inputForm", check, "callback", checked);
        assertEquals(1, ((TNPCheckGroupRecommendOutput) checked.told.get(0)).getStatus());

        // The broadcast type list is empty until /obtainGroupSpreadCategory has been called, so
        // the order of these routes matters.
        assertTrue(((List<?>) route("/obtainGroupBroadcastType")).isEmpty());
        route("/obtainGroupSpreadCategory");
        List<TNPSubscribeCategory> broadcast = (List<TNPSubscribeCategory>) route("/obtainGroupBroadcastType");
        assertEquals("兴趣", broadcast.get(0).getCategoryName());
        List<TNPSubscribeCategory> classify = (List<TNPSubscribeCategory>) route("/obtainGroupClassifyCategory");
        // There are three classify categories, and /obtainGroupClassifyList returns three entries
        // as well.
        assertEquals(3, classify.size());
        assertEquals(3, ((List<?>) route("/obtainGroupClassifyList")).size());
    }

    @Test
    public void theUsersGroupsAreSyncedAndTheirLocalListMended() {
        // Makes c_sync one of the user's cards, so the sync covers the groups it leads and the
        // groups it joins.
        CardTests.myCards("c_sync", "Sy");
        GroupJobs.storeGroup("g_sync1", "c_sync", "Led", "", 1);
        GroupJobs.storeGroup("g_sync2", "c_other", "Joined", "", 1, "c_sync");
        // Two groups come in, filed under type "2" for the one c_sync leads and type "3" for the
        // one it joined, matching the member types GroupJobs writes.
        assertEquals(2, route("/groupIncrement"));
        assertEquals("g_sync1", GroupFeedDBMgr.getInstance().getGroupFeeds("c_sync", "2").get(0).getFeedId());
        assertEquals("g_sync2", GroupFeedDBMgr.getInstance().getGroupFeeds("c_sync", "3").get(0).getFeedId());
        // after leaving, the next sync brings only that change
        route("/quitGroup", "inputForm", leave("g_sync2", "c_sync"), "modelListener", new Heard<Object>());
        // After c_sync quits g_sync2, the next sync reports one and the type "3" list is empty
        // again.
        assertEquals(1, route("/groupIncrement"));
        assertTrue(GroupFeedDBMgr.getInstance().getGroupFeeds("c_sync", "3").isEmpty());

        // Changes g_sync1's type locally, so it now shows under type "3".
        route("/updateGroupTypeByFeedId", "feedId", "g_sync1", "type", "3");
        assertEquals(1, GroupFeedDBMgr.getInstance().getGroupFeeds("c_sync", "3").size());
        // A row with an empty card id is stored directly; /removeGroupErrorData returns a non-null
        // value and leaves no type "3" row under the empty card.
        GroupFeed broken = new GroupFeed();
        broken.setFeedId("g_sync1");
        broken.setCardFeedId("");
        broken.setType("3");
        broken.setIsDel("1");
        GroupFeedDBMgr.getInstance().addOrUpdateGroupFeeds(Collections.singletonList(broken));
        assertFalse(route("/removeGroupErrorData") == null);
        assertTrue(GroupFeedDBMgr.getInstance().getGroupFeeds("", "3").isEmpty());
    }
}
