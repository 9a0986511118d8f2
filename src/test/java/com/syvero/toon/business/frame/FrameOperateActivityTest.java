/*
 * Drives the card "more" screen under Robolectric. Helpers seed contacts into shared preferences
 * and the feed database, open the screen through the same assist call a card's frame uses, and
 * flatten list rows into "label=value" text. The tests cover the menus a friend's card and a
 * stranger's card show, collecting and the QR code link, the report flow across three activities,
 * share throttling, the blacklist switch, deleting a friend and an empty feed id. Data stored by
 * knowContacts is read by every later open call in the same test.
 */
package com.syvero.toon.business.frame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.frame.R;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.view.frame.FrameOperateActivity;
import com.syvero.toon.business.frame.view.frame.ReportIntroduceActivity;
import com.syvero.toon.business.frame.view.frame.ReportListActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.ContactProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.syvero.toon.router.provider.relation.RelationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameOperateActivityTest {

    /**
     * My card c_1001 has the friend c_1002, whom it calls 小李, and knows c_1003 (user 1005).
     */
    static void knowContacts() {
        // Keys are a ContactProvider prefix plus the owning feed id, so these entries belong to
        // c_1001, the from-feed id that open always sets.
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.FRIENDS + "c_1001",
                new Object[]{Collections.singletonMap("feedId", "c_1002")});
        Map<String, String> li = new HashMap<>();
        li.put("feedId", "c_1002");
        li.put("remarkName", "小李");
        // The remark name lives in this separate contacts entry; the first list's 备注 row shows it
        // as its value.
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.CONTACTS + "c_1001", new Object[]{li});
        // c_1003 is stored only as a feed and is not in the friends list, so it opens as a
        // stranger's card.
        FeedDBMgr.getInstance().addOrUpdateFeed(feed("c_1002", "李四", "1002"));
        FeedDBMgr.getInstance().addOrUpdateFeed(feed("c_1003", "赵六", "1005"));
    }

    static TNPFeed feed(String feedId, String title, String userId) {
        // Gson parses this lenient JSON with unquoted keys and single-quoted values. The arguments
        // are spliced in without escaping, so none of them may contain a single quote.
        return new Gson().fromJson("{feedId:'" + feedId + "',title:'" + title + "',userId:'" + userId + "'}", TNPFeed.class);
    }

    /**
     * Opens the "more" screen the way a card's frame does.
     */
    static FrameOperateActivity open(int aspect, String feedId) {
        // A plain activity plays the card frame and gives openFrameOperator a host whose started
        // intent can be read back.
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        FrameOperateBean bean = new FrameOperateBean();
        bean.setAspect(aspect);
        bean.setFeedId(feedId);
        bean.setFromFeedId("c_1001");
        new OpenFrameAssist().openFrameOperator(frame, bean, 5);
        // The screen is built from the exact intent the assist started, so its extras match a real
        // launch.
        FrameOperateActivity activity = Robolectric.buildActivity(FrameOperateActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();
        // Idling the main looper runs posted work, such as loaded menu data, before callers
        // inspect views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Rows are built through the adapter's getView rather than read from on-screen children, so no
     * layout pass is needed. A row with an empty value prints only its label, e.g. "分组", and a
     * filled one prints "备注=小李".
     */
    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.frame_operate_item_label)).getText());
            CharSequence value = ((TextView) row.findViewById(R.id.frame_operate_item_value)).getText();
            rows.append(value.length() == 0 ? "" : "=" + value);
        }
        return rows.toString();
    }

    static void tap(ListView list, int position) {
        // The adapter's row is passed as the clicked view, and the position serves as both
        // position and id. Idling afterwards lets the click's posted work run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aFriendsCardOffersItsMenusAndIsCollected() {
        knowContacts();
        // Aspect 2 with c_1002, a friend of c_1001 after knowContacts.
        FrameOperateActivity activity = open(2, "c_1002");
        ListView first = (ListView) activity.findViewById(R.id.frame_operate_first_list);
        ListView second = (ListView) activity.findViewById(R.id.frame_operate_second_list);
        assertEquals("备注=小李,保存到手机通讯录,分组", rows(first));
        assertEquals("分享,二维码名片,收藏", rows(second));

        // Position 2 of the second list is the collect row, and its value becomes 已收藏 after the
        // tap.
        tap(second, 2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("分享,二维码名片,收藏=已收藏", rows(second));
        tap(second, 1);
        Intent code = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowQRCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("c_1002", code.getStringExtra("beVisitFeedId"));

        // the collection is the server's
        second = (ListView) open(2, "c_1002").findViewById(R.id.frame_operate_second_list);
        // This is a new activity instance, so the collected state comes from reloading, not from
        // the earlier adapter.
        assertEquals("分享,二维码名片,收藏=已收藏", rows(second));
    }

    @Test
    public void reportingACardSendsTheChosenReason() {
        // This test does not call knowContacts, so c_1003 is unknown here.
        FrameOperateActivity activity = open(1, "c_1003");
        activity.findViewById(R.id.frame_operate_report).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        // The report type travels as the string "1", not as an int extra.
        assertEquals("1", list.getStringExtra("type"));
        ReportListActivity reasons = Robolectric.buildActivity(ReportListActivity.class, list).setup().get();
        // The reason list has no id of its own: it is taken as the first child of the content
        // container.
        ListView reasonList = (ListView) ((ViewGroup) reasons.findViewById(com.syvero.toon.R.id.content_container)).getChildAt(0);
        // Position 1 picks the second reason; the last assertion checks its id "2" on the
        // forwarded intent.
        tap(reasonList, 1);
        Intent write = shadowOf(reasons).getNextStartedActivity();
        ReportIntroduceActivity report = Robolectric.buildActivity(ReportIntroduceActivity.class, write).setup().get();
        // The header's right button submits, then a success toast shows and the screen sets
        // RESULT_OK.
        report.getHeader().getRightButton().performClick();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertEquals("2", write.getStringExtra("reasonId"));
    }

    @Test
    public void shareOncePerSecondBlacklistAndDeletingAFriend() throws Exception {
        knowContacts();
        FrameOperateActivity stranger = open(1, "c_1003");
        ListView menu = (ListView) stranger.findViewById(R.id.frame_operate_first_list);
        // A stranger's card shows only these two rows, so share is at position 1.
        assertEquals("收藏,分享", rows(menu));
        tap(menu, 1);
        // A second tap within the same second is ignored, so only one dialog is shown.
        tap(menu, 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Sleeping just over a second lets the next tap pass the once-per-second limit, and a
        // second dialog appears.
        Thread.sleep(1001);
        tap(menu, 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // on: asked first, with the tip as text; then off
        Switch black = (Switch) stranger.findViewById(R.id.frame_operate_black_list);
        black.performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("加入黑名单后，你将不再收到对方的消息", ((TextView) sheet.findViewById(R.id.accept)).getText().toString());
        // After the reject view is clicked the switch stays on; turning it off again opens no
        // sheet.
        sheet.findViewById(R.id.reject).performClick();
        assertTrue(black.isChecked());
        black.performClick();
        assertFalse(black.isChecked());
        // kept on here but not on the server (107006): taking it off counts as done
        Map<String, Object> kept = new HashMap<>();
        kept.put("activeFeedId", "c_1001");
        kept.put("passiveFeedId", "c_1003");
        kept.put("relationType", 1);
        kept.put("status", 1);
        // The key joins the active feed id, the passive feed id and the relation type with
        // underscores, and status 1 marks the relation as on.
        SharedPreferencesUtil.getInstance().setObject(RelationProvider.RELATION + "c_1001_c_1003_1", kept);
        black = (Switch) open(1, "c_1003").findViewById(R.id.frame_operate_black_list);
        // The reopened switch reads this local record and starts checked.
        assertTrue(black.isChecked());
        black.performClick();
        assertFalse(black.isChecked());
        // Switching off also sets the local status for type 1 to 0.
        assertEquals((Integer) 0, new RelationProvider().getRelationByFeedIdAndType("c_1001", "c_1003", 1));

        final List<String> heard = new ArrayList<>();
        // The subscription is made before the deletion so the refresh intent sent on the bus is
        // captured, recorded as the action plus the visited feed id.
        RxBus.getInstance().toObservable(Intent.class).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                heard.add(intent.getAction() + " " + intent.getStringExtra("beVisitFeedId"));
            }
        });
        FrameOperateActivity friend = open(2, "c_1002");
        friend.findViewById(R.id.frame_operate_delete).performClick();
        sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除好友", ((TextView) sheet.findViewById(R.id.accept)).getText().toString());
        // As in the blacklist sheet, the reject view carries out the action.
        sheet.findViewById(R.id.reject).performClick();
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        // Exactly one bus event is heard, the refresh for c_1002.
        assertEquals(Collections.singletonList("broadcast_refresh c_1002"), heard);
        assertTrue(friend.isFinishing());
        assertFalse(new ContactProvider().isFriend("c_1001", "c_1002"));

        // A null feed id shows the no-data layer.
        FrameOperateActivity none = open(2, null);
        assertEquals(View.VISIBLE, none.findViewById(com.syvero.toon.R.id.no_data_layer).getVisibility());
    }
}
