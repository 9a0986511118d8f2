/*
 * Robolectric tests that put groups on the test backend through GroupJobs and open group screens,
 * either through the toon groupProvider router or with a hand-built intent. They then check the
 * views, toasts, result codes and backend state those screens leave behind. On the router path the
 * route runs inside a host activity from CardTests, and the intent it starts is taken from that
 * host and given to Robolectric.buildActivity. Two tests replace the stored router info with one
 * that has no domains and put Backend.routerInfo() back in a finally block, so later tests in the
 * same process keep their backend.
 */
package com.syvero.toon.business.basicmodule.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.backend.Backend;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.group.R;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.group.view.ContactClassifyGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.ContactGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupFindSearchActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupInfoEditActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.MyCreateGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.SearchGroupByGroupNumActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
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
 * Finding and showing groups: a group's profile, searches, the groups a card made, a category's
 * groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobsTest {

    /**
     * Puts the same host under both the "activity" and "context" keys and calls the route without
     * waiting for a value. It returns the intent the route started from that host, or null when it
     * started none. The caller's map is changed in place, so a map that is reused keeps these
     * keys.
     */
    private static Intent open(String path, Map<String, Object> params) {
        Activity host = CardTests.host();
        params.put("activity", host);
        params.put("context", host);
        AndroidRouter.open("toon", "groupProvider", path, params).call();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Casts the view with the given id to TextView, so an id that names another kind of widget
     * throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheGroupAndItsEditsComeBack() {
        // The category string is comma-separated id@name pairs. createTime 129600000 ms is 36
        // hours after the epoch, which in UTC falls on 1970-01-02, the date expected below.
        GroupJobs.storeGroup("g_info", "c_lead", "Painters", "12@读书,11@户外", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", "g_info");
        params.put("cardId", "c_lead");
        // The profile is built from the intent that /openGroupMoreInfo started, so it sees only
        // what the route put there from feedId and cardId.
        GroupMoreInfoActivity info = Robolectric.buildActivity(GroupMoreInfoActivity.class, open("/openGroupMoreInfo", params)).setup().get();
        assertEquals("Painters", text(info, R.id.tv_group_more_info_name));
        assertEquals("1970-01-02", text(info, R.id.tv_group_more_info_date));
        assertEquals("不显示位置", text(info, R.id.tv_group_more_info_location));
        LinearLayout labels = (LinearLayout) info.findViewById(R.id.ll_group_more_info_labels);
        // Child 1 holds the second pair's name, which shows the labels follow the order of the
        // category string.
        assertEquals("户外", ((TextView) labels.getChildAt(1)).getText().toString());

        // The header's right button starts the edit screen, and its intent is taken from the
        // profile, not from the host.
        info.getHeader().getRightButton().performClick();
        Intent editIntent = shadowOf(info).getNextStartedActivity();
        GroupInfoEditActivity edit = Robolectric.buildActivity(GroupInfoEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.et_group_info_name)).setText("");
        // With the name emptied, saving only raises a toast; the backend name changes only on the
        // second save, after a name is typed.
        edit.getHeader().getRightButton().performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_group_info_name)).setText("Sketchers");
        edit.getHeader().getRightButton().performClick();
        // Reads the group back from the backend through GroupJobs.group, so this checks that the
        // save reached the server and not just the field.
        assertEquals("Sketchers", GroupJobs.group("g_info").getName());
        // Robolectric does not pass results between separately built activities, so the edit
        // screen's result intent is handed to the profile by hand; the name view shows the new
        // name only after this.
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Sketchers", text(info, R.id.tv_group_more_info_name));

        // a background taken with the camera comes uploaded and is saved on the group
        ImageUrlBean picture = new ImageUrlBean();
        picture.setHttpUrl("http://pictures.example/bg.png");
        ImageUrlListBean pictures = new ImageUrlListBean();
        pictures.setImageUrlBeans(java.util.Collections.singletonList(picture));
        // Sends the request and result codes the profile handles for a background picture, with a
        // one-entry ImageUrlListBean carrying the uploaded URL; the group's background field on
        // the backend must then equal that URL.
        shadowOf(info).callOnActivityResult(119, 1200, new Intent().putExtra("imageUrlListBean", pictures));
        assertEquals("http://pictures.example/bg.png", GroupJobs.group("g_info").getGroupBlackImg());

        // a group neither the server nor the cache has shows the no-data view
        SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[]}");
        // The finally restores Backend.routerInfo() even if the assertion fails, so the router
        // info with no domains never leaks into later tests.
        try {
            // This screen is started with raw extras instead of the route: the visiting card
            // c_lead, a group that was never stored, and an aspect of "3".
            Intent unknown = new Intent().putExtra("visitFeedId", "c_lead").putExtra("beVisitFeedId", "g_nowhere").putExtra("aspect", "3");
            GroupMoreInfoActivity none = Robolectric.buildActivity(GroupMoreInfoActivity.class, unknown).setup().get();
            assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_layer).getVisibility());
        } finally {
            SharedPreferencesUtil.getInstance().putRouterInfo(Backend.routerInfo());
        }
    }

    @Test
    public void aGroupIsFoundByItsNumberTypedWithoutItsG() {
        GroupJobs.storeGroup("g_num", "c_lead", "Numbered", "", 1);
        // Mirrors GroupJobs.storeGroup, which stores groupNo as "g" plus Math.abs of the feed id's
        // hash, so this is the number with its leading g dropped.
        String number = String.valueOf(Math.abs("g_num".hashCode()));
        SearchGroupByGroupNumActivity search = Robolectric.buildActivity(SearchGroupByGroupNumActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.et_search_group);
        // A search with an empty field must leave the empty view hidden.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_group_empty_view).getVisibility());
        field.setText(number);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) search.findViewById(R.id.group_list);
        // Exactly one group matches the stored number.
        assertEquals(1, list.getAdapter().getItemCount());
        // A number that no stored group has makes the empty view visible with its not-found text.
        field.setText("999");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_group_empty_view).getVisibility());
        assertEquals("没有找到该群组", text(search, R.id.tv_empty));
    }

    @Test
    public void aCardsGroupsAreListedAndOneIsDeletedFromThePopup() {
        // Both groups are led by c_mine on the backend and are also kept locally as groups of that
        // card, with the type "2" that storeGroupFeed writes.
        for (String group : new String[]{"g_my1", "g_my2"}) {
            GroupJobs.storeGroup(group, "c_mine", "Mine " + group, "", 1);
            GroupJobs.storeGroupFeed(group, "c_mine");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", "fromTypeForShow");
        params.put("selectedCardId", "c_mine");
        // fromType "fromTypeForShow" together with selectedCardId lists that card's groups, two
        // here.
        MyCreateGroupActivity mine = Robolectric.buildActivity(MyCreateGroupActivity.class,
                open("/openMyCreatedGroupsActivity", params)).setup().get();
        ListView list = (ListView) mine.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // A long press on row 0 (g_my1) opens a popup whose reject button removes that group,
        // leaving g_my2 as the only row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        PopupWindow popup = shadowOf(mine.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.reject).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("g_my2", ((TNPFeed) list.getAdapter().getItem(0)).getFeedId());

        // a deleted group elsewhere closes the list with 14; a card without groups shows the empty view
        RxBus.getInstance().send(new Intent("refresh_setting_info_date").putExtra("isDel", true));
        // The RxBus event with isDel true makes the open list finish with result code 14.
        assertTrue(mine.isFinishing());
        assertEquals(14, shadowOf(mine).getResultCode());
        // The same map is reused, so it still holds the activity, context and fromType entries;
        // only the card changes, to one with no groups.
        params.put("selectedCardId", "c_nobody");
        MyCreateGroupActivity none = Robolectric.buildActivity(MyCreateGroupActivity.class,
                open("/openMyCreatedGroupsActivity", params)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_layer).getVisibility());
    }

    @Test
    public void withoutTheServerACardsGroupsStayOpenAndEmpty() {
        // Only the local group feed exists here; no group is stored on the backend for it.
        GroupJobs.storeGroupFeed("g_away", "c_away");
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", "fromTypeForShow");
        params.put("selectedCardId", "c_away");
        // The intent is produced before the router info is replaced, so the routing call itself
        // runs with the normal configuration.
        Intent intent = open("/openMyCreatedGroupsActivity", params);
        SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[]}");
        try {
            MyCreateGroupActivity mine = Robolectric.buildActivity(MyCreateGroupActivity.class, intent).setup().get();
            // Even with nothing to load, the list stays open instead of finishing.
            assertFalse(mine.isFinishing());
            // ContactGroupActivity gets the card as feedId and, with no groups to show, makes its
            // no-data layer visible.
            ContactGroupActivity all = Robolectric.buildActivity(ContactGroupActivity.class,
                    new Intent().putExtra("feedId", "c_away")).setup().get();
            assertEquals(View.VISIBLE, all.findViewById(R.id.no_data_layer).getVisibility());
        } finally {
            SharedPreferencesUtil.getInstance().putRouterInfo(Backend.routerInfo());
        }
    }

    @Test
    public void aCategoryListsItsGroupsOrShowsTheEmptyView() {
        // Both groups carry category 31. g_cat2 lists it second, after 30, so a match must look at
        // every pair and not only the first.
        GroupJobs.storeGroup("g_cat1", "c_lead", "Trail", "31@山地", 1);
        GroupJobs.storeGroup("g_cat2", "c_lead", "Peak", "30@水上,31@山地", 1);
        // The category screen is started directly with an id and a display name, and the name
        // becomes the header title.
        Intent intent = new Intent()
                .putExtra("category_id", "31").putExtra("category_name", "山地");
        ContactClassifyGroupActivity category = Robolectric.buildActivity(ContactClassifyGroupActivity.class, intent).setup().get();
        assertEquals("山地", category.getHeader().getTitleView().getText().toString());
        // The list is the RecyclerView inside the pull-to-refresh wrapper, reached through
        // getRefreshableView.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) ((com.syvero.toon.common.ui.view
                .pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView) category.findViewById(R.id.lv_around_group)).getRefreshableView();
        assertEquals(2, list.getAdapter().getItemCount());

        // No stored group has category 32, and without a category_name the title falls back to the
        // default text checked below; the list itself is hidden.
        ContactClassifyGroupActivity empty = Robolectric.buildActivity(ContactClassifyGroupActivity.class,
                new Intent().putExtra("category_id", "32")).setup().get();
        assertEquals("群组", empty.getHeader().getTitleView().getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_layer).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lv_around_group).getVisibility());
    }

    @Test
    public void aSearchShowsGroupsWithMemberCountsOrRecommendsOthers() {
        // The leader plus members c_a and c_b make three members, the count "3" asserted on the
        // result row.
        GroupJobs.storeGroup("g_find", "c_lead", "Stargazers", "", 1, "c_a", "c_b");
        TNPFeed feed = new TNPFeed();
        feed.setFeedId("g_find");
        feed.setTitle("Stargazers");
        // The group is also added to the local feed store with its title, alongside the backend
        // copy.
        FeedDBMgr.getInstance().addOrUpdateFeed(feed);
        GroupFindSearchActivity find = Robolectric.buildActivity(GroupFindSearchActivity.class, open("/openFindGroup", new HashMap<String, Object>())).setup().get();
        EditText field = (EditText) find.findViewById(R.id.et_group_find_search);
        // "Starg" is a prefix of the stored title and finds the one group.
        field.setText("Starg");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) find.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3", ((TNPFeed) list.getAdapter().getItem(0)).getCount());
        assertEquals(View.GONE, find.findViewById(R.id.tv_group_find_no_data).getVisibility());

        // A second screen is built with no routed intent, so it starts without the host's extras.
        GroupFindSearchActivity other = Robolectric.buildActivity(GroupFindSearchActivity.class).setup().get();
        EditText otherField = (EditText) other.findViewById(R.id.et_group_find_search);
        otherField.setText("no such words");
        // When the search finds nothing, the no-data text shows and the list is filled with
        // recommended groups, here g_find.
        otherField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_group_find_no_data).getVisibility());
        ListView recommended = (ListView) other.findViewById(android.R.id.list);
        assertEquals(1, recommended.getAdapter().getCount());
        assertEquals("g_find", ((TNPFeed) recommended.getAdapter().getItem(0)).getFeedId());
    }
}
