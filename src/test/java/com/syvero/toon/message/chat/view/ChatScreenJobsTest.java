/*
 * Tests the chat screen under Robolectric for a single chat and for a group-notice chat. Each test
 * seeds messages, builds the ChatActivity from an intent carrying chat type, talker and my card,
 * and checks the message list adapter. The single-chat test also drives a ChatSinglePresenter, the
 * unread count, and clearing the history, both through the settings screen's result and through a
 * "clear_chat_record" broadcast. The notice test covers the header's popup clear menu and the
 * header click that opens ChatDBDataActivity.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.presenter.ChatSinglePresenter;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.syvero.toon.message.MessageTests.CONFIRM;
import static com.syvero.toon.message.MessageTests.answer;
import static com.syvero.toon.message.MessageTests.feed;
import static com.syvero.toon.message.MessageTests.idle;
import static com.syvero.toon.message.MessageTests.message;
import static com.syvero.toon.message.MessageTests.next;
import static com.syvero.toon.message.MessageTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenJobsTest {

    /**
     * Every chat here is viewed as card "me". Type and talker choose which stored messages the
     * screen loads.
     */
    private static Intent chat(int chatType, String talker) {
        return new Intent().putExtra(ChatActivity.CHAT_TYPE, chatType).putExtra(ChatActivity.TALKER, talker)
                .putExtra(ChatActivity.MY_FEED_ID, "me");
    }

    private static ListView messages(ChatActivity activity) {
        return activity.getChatFragment().mChatListView;
    }

    @Test
    public void aSingleChatShowsItsLastPageTakesItsMessagesAndIsClearedFromItsSettings() {
        feed("ann", "安妮");
        // Twenty messages with seqIds 1 to 20 give more than one page, so the screen has to choose
        // which ones to show.
        for (int i = 1; i <= 20; i++) {
            message(ChatSingleMessageDao.TABLENAME, "m" + i, "ann", "me", i, 1, "第" + i + "条");
        }
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chat(52, "ann")).setup();
        idle();
        ChatActivity activity = screen.get();
        ListView list = messages(activity);
        // Only 15 messages load, the newest ones: 20 − 15 + 1 = 6, so the first item is "第6条" and
        // the last is message 20.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("第6条", ((ChatMessageBean) list.getAdapter().getItem(0)).getContent());

        // A separate presenter is bound to the screen's fragment with the same card, talker and
        // type, so incoming messages reach the visible list.
        ChatSinglePresenter presenter = new ChatSinglePresenter((ChatSingleFragment) activity.getChatFragment());
        presenter.setChatInfo("me", "ann", 52);
        ChatMessageBean other = new ChatMessageBean();
        other.setTalker("bob");
        other.setMyFeedId("me");
        // A message from "bob" belongs to another conversation and must not be added. The one from
        // "ann" with seqId 21 is appended, so the count goes from 15 to 16.
        presenter.receiveChatMessage(other);
        ChatMessageBean mine = new ChatMessageBean();
        mine.setTalker("ann");
        mine.setMyFeedId("me");
        mine.setSeqId(21);
        presenter.receiveChatMessage(mine);
        assertEquals(16, list.getAdapter().getCount());

        // Pausing the screen must leave no unread messages for "ann" as seen by "me".
        screen.pause();
        assertEquals(0, new BusinessNoticeModel().getUnReadMessageCount("ann", "me"));
        screen.resume();

        // The header opens the settings screen for a result with request code 100. Clearing there
        // returns RESULT_OK, and feeding that result back empties both the list and the stored
        // history.
        activity.getHeader().getNormalView().performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, settings.requestCode);
        ChatSettingActivity setting = open(ChatSettingActivity.class, settings.intent);
        setting.findViewById(R.id.chat_setting_clear).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(null, ChatMsgDBMgr.getmInstance().getLastMsg("ann", "me", ChatSingleMessageDao.TABLENAME, 52));

        // A message arriving after the clear is wiped again by the "clear_chat_record" broadcast
        // once idle delivers it.
        presenter.receiveChatMessage(mine);
        activity.sendBroadcast(new Intent("clear_chat_record"));
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void groupNoticesShowWithoutAControlBarAndAreClearedFromTheMenu() {
        // Notices are stored under talker "gn" in the group message table and opened as chat type
        // 50.
        message(ChatGroupMessageDao.TABLENAME, "n1", "gn", "me", 1, 1, "新成员加入");
        message(ChatGroupMessageDao.TABLENAME, "n2", "gn", "me", 2, 1, "群名已修改");
        ChatActivity activity = open(ChatActivity.class, chat(50, "gn"));
        ListView list = messages(activity);
        assertEquals(2, list.getAdapter().getCount());
        // This chat shows no control bar.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.chat_control_bar).getVisibility());

        activity.getHeader().getNormalView().performClick();
        // The header shows a popup list here instead of starting a screen. Its first item plus
        // confirmation clears the notices from the list and from the database.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        answer(CONFIRM);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ChatMsgDBMgr.getmInstance().getChatNoticeMsgList("gn", null, ChatGroupMessageDao.TABLENAME, 0, 50).isEmpty());

        // After the menu click and 19 more header clicks, no activity has started. The next click
        // starts ChatDBDataActivity.
        for (int i = 0; i < 19; i++) {
            activity.getHeader().getNormalView().performClick();
        }
        assertEquals(null, next(activity));
        activity.getHeader().getNormalView().performClick();
        assertEquals(ChatDBDataActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
