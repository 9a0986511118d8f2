/*
 * Drives the group chat screens end to end under Robolectric: the list of my group chats, the chat
 * screen opened from it, quitting a group, searching groups, the member grid and the group QR
 * code. Each test seeds groups, messages and member records through the MessageTests helpers and
 * the MessageRoutes store, opens an activity with the intent extras it reads, and acts on views,
 * dialogs and started intents. Results are checked in three places: adapter counts, toasts, and
 * what remains in MessageRoutes and ChatGroupDBMgr afterwards.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvero.backend.MessageRoutes;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.utils.MsgUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import static com.syvero.toon.message.MessageTests.CONFIRM;
import static com.syvero.toon.message.MessageTests.answer;
import static com.syvero.toon.message.MessageTests.chooseInDialog;
import static com.syvero.toon.message.MessageTests.group;
import static com.syvero.toon.message.MessageTests.idle;
import static com.syvero.toon.message.MessageTests.message;
import static com.syvero.toon.message.MessageTests.next;
import static com.syvero.toon.message.MessageTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupJobsTest {

    /**
     * The pull-to-refresh widget wraps a plain ListView, and getRefreshableView returns that inner
     * list, so adapter counts and clicks act on the real rows.
     */
    private static ListView list(ChatTotalGroupActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.activity_total_chatgroup_listview)).getRefreshableView();
    }

    /**
     * The screen lists groups for the card passed as "myFeedId", so every test here opens it as
     * "me".
     */
    private static ChatTotalGroupActivity totalGroups(String myFeedId) {
        return open(ChatTotalGroupActivity.class, new Intent().putExtra("myFeedId", myFeedId));
    }

    @Test
    public void listsMyGroupChatsOpensOneAndQuitsOne() {
        // Both groups are seeded for card "me" with members "me" and "ann", so the screen starts
        // with two rows.
        group("g1", "me", "工作群", "me", 0, "me", "ann");
        group("g2", "me", "家人", "ann", 0, "me", "ann");
        // Only g2 gets a member record, so quitting g2 has a membership for the route side to
        // remove.
        MessageRoutes.put("member", "{groupChatId:'g2',feedId:'me'}");
        // The talker id is built from chat type 53 and "g2", the same type and talker the chat
        // intent must carry, so the chat screen finds this message.
        message(ChatGroupMessageDao.TABLENAME, "m1", MsgUtils.rebuildId(53, "g2"), "me", 1, 1, "周末聚餐");
        ChatTotalGroupActivity activity = totalGroups("me");
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is g2, as the intent extras asserted below confirm.
        list.performItemClick(null, 1, 1);
        Intent chat = next(activity);
        assertEquals(53, chat.getIntExtra(ChatActivity.CHAT_TYPE, 0));
        assertEquals("g2", chat.getStringExtra(ChatActivity.TALKER));
        // Opening the started intent checks that the chat screen shows the group name as its title
        // and the seeded message as its first item.
        ChatActivity chatScreen = open(ChatActivity.class, chat);
        assertEquals("家人", chatScreen.getHeader().getTitleView().getText().toString());
        ListView messages = chatScreen.getChatFragment().mChatListView;
        assertEquals("周末聚餐", ((ChatMessageBean) messages.getAdapter().getItem(0)).getContent());

        // Long-pressing, picking the first dialog option and confirming is the quit flow. It must
        // show the "left group" toast, cut the list from 2 rows to 1, drop g2's member record and
        // remove g2 from the local database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        chooseInDialog(0);
        answer(CONFIRM);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(MessageRoutes.where("member", "groupChatId", "g2").isEmpty());
        assertNull(ChatGroupDBMgr.getInstance().getChatGroup("g2"));
    }

    @Test
    public void quittingUnpinsFirstFailsWithoutMembershipAndNeedsANetwork() {
        // g3 is pinned by setting 1 under its session-status preference key. g4 gets no member
        // record, which the second quit below depends on.
        group("g3", "me", "置顶群", "ann", 0, "me");
        group("g4", "me", "旧群", "ann", 0, "me");
        MessageRoutes.put("member", "{groupChatId:'g3',feedId:'me'}");
        SharedPreferencesUtil.getInstance().setObject("session_status_53_gc_g3", 1);
        ChatTotalGroupActivity activity = totalGroups("me");
        ListView list = list(activity);

        // Row 0 is g3. Quitting it writes a "switch" record with topStatus "0" for session gc_g3,
        // so the pin is cleared, and the list drops to 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(0);
        answer(CONFIRM);
        assertEquals("0", MessageRoutes.where("switch", "sessionId", "gc_g3").get(0).get("topStatus").getAsString());
        assertEquals(1, list.getAdapter().getCount());

        // Row 0 is now g4, which has no member record, so the quit fails with the "leaving the
        // group failed" toast and the row stays.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(0);
        answer(CONFIRM);
        assertEquals("退出群聊失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        // With no active network, the same quit flow shows the "network unavailable" toast
        // instead.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(0);
        answer(CONFIRM);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // g5 is seeded after the screen loaded, so it only appears once the RxBus event with
        // isFinishChat makes the screen reload and idle runs the posted work; 2 rows means g4 plus
        // g5.
        group("g5", "me", "新群", "ann", 0, "me");
        RxBus.getInstance().send(new Intent().putExtra("isFinishChat", true));
        idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void quittingWithOneCardKeepsTheMembersMyOtherCardSees() {
        // The same group g11 is seeded twice: held by "me" with three members, and held by "me2".
        group("g11", "me", "球队", "ann", 0, "me", "me2", "ann");
        group("g11", "me2", "球队", "ann", 0);
        MessageRoutes.put("member", "{groupChatId:'g11',feedId:'me'}");
        ChatTotalGroupActivity activity = totalGroups("me");
        ListView list = list(activity);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(0);
        answer(CONFIRM);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        // After "me" quits, the stored g11 belongs to "me2" and keeps all three members instead of
        // being deleted.
        assertEquals("me2", ChatGroupDBMgr.getInstance().getChatGroup("g11").getMyFeedId());
        assertEquals(3, ChatGroupDBMgr.getInstance().getMembers("g11").size());
    }

    @Test
    public void searchesMyGroupChatsByName() {
        // Two names contain "项目" and one does not, so the search result count shows filtering by
        // name.
        group("g6", "me", "项目一组", "me", 0, "me");
        group("g7", "me", "项目二组", "me", 0, "me");
        group("g8", "me", "篮球", "me", 0, "me");
        ChatTotalGroupActivity activity = totalGroups("me");
        // Tapping the search hint starts a SingleFragmentActivity whose extra names
        // ChatGroupSearchFragment as the fragment to host.
        activity.findViewById(R.id.fl_chat_group_search_hint).performClick();
        Intent searchIntent = next(activity);
        assertEquals(ChatGroupSearchFragment.class, searchIntent.getSerializableExtra(SingleFragmentActivity.FRAGMENT_CLASS));

        SingleFragmentActivity search = open(SingleFragmentActivity.class, searchIntent);
        EditText text = (EditText) search.findViewById(R.id.et_chat_group_search);
        ListView found = (ListView) search.findViewById(R.id.lv_chat_group_search);
        // "项目" matches g6 and g7 only, and tapping result 1 opens a chat with g7.
        text.setText("项目");
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        assertEquals("g7", next(search).getStringExtra(ChatActivity.TALKER));
        // An empty query leaves the results empty rather than listing every group.
        text.setText("");
        assertEquals(0, found.getAdapter().getCount());
    }

    @Test
    public void listsAGroupsMembersAndRemovesOne() {
        // g9 has three members, but only "me" and "bob" have member records on MessageRoutes.
        group("g9", "me", "读书会", "me", 0, "me", "ann", "bob");
        MessageRoutes.put("member", "{groupChatId:'g9',feedId:'me'}");
        MessageRoutes.put("member", "{groupChatId:'g9',feedId:'bob'}");
        ChatGroupMembersActivity activity = open(ChatGroupMembersActivity.class,
                new Intent().putExtra("group_id", "g9").putExtra("myFeedId", "me"));
        GridView grid = (GridView) activity.findViewById(R.id.lv_chat_group_members);
        // The title counts 3 members while the grid holds 5 cells, two more than the members.
        assertEquals("群成员(3)", activity.getHeader().getTitleView().getText().toString());
        assertEquals(5, grid.getAdapter().getCount());
        assertTrue(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_icon)).getDrawable() != null);

        // Clicking the last cell and then the icon at position 2, then confirming, removes one
        // member. The title drops to 2 and only one of the two member records for g9 remains.
        grid.getAdapter().getView(4, null, grid).findViewById(R.id.img_icon).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_icon).performClick();
        answer(CONFIRM);
        idle();
        assertEquals("群成员(2)", activity.getHeader().getTitleView().getText().toString());
        assertTrue(MessageRoutes.where("member", "groupChatId", "g9").size() == 1);

        // A record for "ann" is added so that removing her through member search has a membership
        // to delete.
        MessageRoutes.put("member", "{groupChatId:'g9',feedId:'ann'}");
        activity.findViewById(R.id.rl_chat_group_member_search).performClick();
        SingleFragmentActivity search = open(SingleFragmentActivity.class, next(activity));
        ((EditText) search.findViewById(R.id.et_chat_group_search)).setText("name a");
        ListView found = (ListView) search.findViewById(R.id.lv_chat_group_search);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        answer(CONFIRM);
        assertEquals(0, found.getAdapter().getCount());
        assertEquals(1, ChatGroupDBMgr.getInstance().getMembers("g9").size());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsAGroupsQrCodeAndSavesIt() throws Exception {
        // g10 has two members, "me" and "ann", which the QR payload's member count must match.
        group("g10", "me", "跑步", "me", 0, "me", "ann");
        ChatGroupQrCodeActivity activity = open(ChatGroupQrCodeActivity.class,
                new Intent().putExtra("group_id", "g10").putExtra("myFeedId", "me"));
        // The QR bitmap's pixels are read back and decoded with ZXing. The text must be the group
        // QR prefix followed by a JSON payload.
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_chat_group_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(text.startsWith(CommonConfig.PRE_QRCODE_CHATGROUP_MSG));
        JSONObject payload = new JSONObject(text.substring(CommonConfig.PRE_QRCODE_CHATGROUP_MSG.length()));
        assertEquals("g10", payload.getString("groupId"));
        assertEquals(2, payload.getInt("groupMenBerCount"));

        File cache = new File(CommonFilePathConfig.DIR_APP_CACHE); // a fresh install has none of the app's folders
        if (cache.exists()) {
            // Sorting in reverse order puts each folder's contents before the folder itself, so
            // files are deleted first; File.delete does not remove a folder that still has
            // entries.
            try (Stream<Path> paths = Files.walk(cache.toPath())) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // Before external storage is marked mounted, saving fails with the "no storage available"
        // toast. After it is mounted, saving shows the "saved to" toast and writes exactly one
        // non-empty file into the camera cache folder.
        activity.getHeader().getRightButton().performClick();
        assertEquals("没有可用的存储空间", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.getHeader().getRightButton().performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        File[] saved = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].isFile() && saved[0].length() > 0);
    }
}
