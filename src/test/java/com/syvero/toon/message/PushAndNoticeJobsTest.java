/*
 * Checks that the push receiver posts, merges or withholds chat notifications, that notices are
 * posted with the right title, and that tapping a notice routes through NoticeCommonUtil. Each
 * test seeds state through the MessageTests helpers or the app's managers before calling
 * PushReceiver.onReceive directly. Outcomes are read from the shadow NotificationManager, from
 * intents taken with next(), and from requests recorded by the local Backend.
 */
package com.syvero.toon.message;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvero.backend.Backend;
import com.syvero.backend.MessageRoutes;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.card.view.CardBasicInfoActivity;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatTransitActivity;
import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;
import com.syvero.toon.message.utils.PushReceiver;
import com.syvero.toon.router.RelationModuleRouterFrame;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.utils.MsgUtils;
import com.toon.im.toon.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.syvero.toon.message.MessageTests.feed;
import static com.syvero.toon.message.MessageTests.group;
import static com.syvero.toon.message.MessageTests.message;
import static com.syvero.toon.message.MessageTests.next;
import static com.syvero.toon.message.MessageTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndNoticeJobsTest {
    private static final String MSG_ACTION = "com.syvero.toon.im.push.message";

    /**
     * Empties the shadow ActivityManager's process list before the receiver runs, so any check the
     * receiver makes on running app processes finds none.
     */
    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        return app;
    }

    /**
     * Builds a message from ann (shown as "Ann") to "me". Chat type 52 is used for one-to-one
     * chats and 53 for group chats in these tests.
     */
    private static ChatMessageBean chat(int chatType, String talker, String content) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setChatType(chatType);
        bean.setTalker(talker);
        bean.setMyFeedId("me");
        bean.setFeedId("ann");
        bean.setContent(content);
        bean.setSenderName("Ann");
        return bean;
    }

    private static List<Notification> push(Application app, ChatMessageBean bean) {
        // The receiver is called directly with the chat-message action and the bean as an extra.
        // The result is the full list of notifications posted so far, not only the new one.
        new PushReceiver().onReceive(app, new Intent(MSG_ACTION).putExtra(PushReceiver.PUSH_CHAT_MSG, bean));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Joins each notification as "title:text|", so tests can look for one notification without
     * depending on the order in the list.
     */
    private static String texts(List<Notification> all) {
        StringBuilder texts = new StringBuilder();
        for (Notification notification : all) {
            texts.append(notification.extras.getString(Notification.EXTRA_TITLE)).append(':')
                    .append(notification.extras.getString(Notification.EXTRA_TEXT)).append('|');
        }
        return texts.toString();
    }

    @Test
    public void aPushedChatMessageIsNotifiedAndItsNotificationOpensTheChat() {
        Application app = app();
        feed("ann", "安妮");
        message(ChatSingleMessageDao.TABLENAME, "m1", "ann", "me", 1, 1, "早");
        message(ChatSingleMessageDao.TABLENAME, "m2", "ann", "me", 2, 1, "你好");
        // Two messages from ann are stored before the push. The notification title is ann's card
        // title, and its text carries "[2条]" in front of the latest content.
        Notification shown = push(app, chat(52, "ann", "你好")).get(0);
        assertEquals("安妮", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[2条]你好", shown.extras.getString(Notification.EXTRA_TEXT));

        // The notification's content intent is a Robolectric pending intent. getSavedIntent
        // returns the intent it wraps, which points at ChatTransitActivity.
        Intent transit = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatTransitActivity.class.getName(), transit.getComponent().getClassName());
        // Opening the transit screen must start ChatActivity with the talker and the chat type 52
        // taken from the push, and then finish itself.
        Activity opened = open(ChatTransitActivity.class, transit);
        Intent chat = next(opened);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ann", chat.getStringExtra(ChatActivity.TALKER));
        assertEquals(52, chat.getIntExtra(ChatActivity.CHAT_TYPE, 0));
        assertTrue(opened.isFinishing());
    }

    @Test
    public void ownUnknownAndMutedMessagesAreNotNotifiedButMentionsAndHiddenCountsAre() {
        Application app = app();
        ChatMessageBean own = chat(52, "ann", "我发的");
        // The push is marked as the user's own message, so no notification is posted.
        own.setIsMySend(1);
        assertTrue(push(app, own).isEmpty());
        // A group push for g1 before any g1 row exists is dropped.
        assertTrue(push(app, chat(53, MsgUtils.rebuildId(53, "g1"), "无群")).isEmpty());
        // A relation of type 2 with status 2 from me to bob is the state under which bob's pushes
        // are not notified.
        TNPFeedRelation mute = new TNPFeedRelation();
        mute.setActiveFeedId("me");
        mute.setPassiveFeedId("bob");
        mute.setRelationType(2);
        mute.setStatus(2);
        new RelationModuleRouterFrame().addOrUpdateFeedRelation(mute);
        assertTrue(push(app, chat(52, "bob", "免打扰")).isEmpty());

        // Group g1 is stored with disturb status 1. From here on, an @ in g1 is notified only when
        // "me" is among the mentioned feeds.
        group("g1", "me", "读书会", "ann", 1, "me", "ann");
        ChatMessageBean others = chat(53, MsgUtils.rebuildId(53, "g1"), "@别人");
        Feed bob = new Feed();
        bob.setFeedId("bob");
        // Sets the @ type to 2 and mentions only bob, so the push posts nothing.
        others.setAtType(2);
        others.setAtFeeds(Collections.singletonList(bob));
        assertTrue(push(app, others).isEmpty());
        Feed me = new Feed();
        me.setFeedId("me");
        others.setAtFeeds(Collections.singletonList(me));
        // The same bean is pushed again, now mentioning "me". The notification uses the group name
        // as its title and puts "Ann: " in front of the content.
        Notification mention = push(app, others).get(0);
        assertEquals("读书会", mention.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann: @别人", mention.extras.getString(Notification.EXTRA_TEXT));

        // Turns off message details by writing the preference straight into the "toon_sp" file.
        // The next line confirms that SharedPreferencesUtil reads the same key.
        app.getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit().putBoolean("accept_notify_message_detail", false).commit();
        assertTrue(!SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail());
        message(ChatSingleMessageDao.TABLENAME, "m3", "ann", "me", 3, 1, "在吗");
        List<Notification> all = push(app, chat(52, "ann", "在吗"));
        // Two notifications exist: the g1 mention from above and this one. With details off, the
        // new one shows only a count, "您收到了1条消息", for the single message stored in this test.
        assertEquals(2, all.size());
        assertTrue(texts(all).contains(":您收到了1条消息|"));
    }

    @Test
    public void aPushedNoticeShowsItsAppsTitleAndACommonPushItsOwnWords() {
        Application app = app();
        TNPNotificationAppInfo info = new TNPNotificationAppInfo();
        info.setAppId("a1");
        info.setAppTitle("缴费通知");
        NoticeCatalogDBMgr.getInstance().addOrUpdateAppInfo(Collections.singletonList(info));
        // A notice whose "from" is a1 takes its title from a1's stored app info, not from its own
        // catalog name, with pushInfo as the text.
        new PushReceiver().onReceive(app, new Intent("com.syvero.toon.im.push.notice").putExtra(PushReceiver.PUSH_NOTICE_MSG,
                MsgUtils.buildNoticeWithContent(null, "{catalogId:9,from:'a1',catalog:'通知',pushInfo:'水费已缴'}")));
        // An intent with another action that carries a protocol path, a title and content is
        // posted with that title and content as they are.
        new PushReceiver().onReceive(app, new Intent("other").putExtra(PushReceiver.PUSH_INTENT_PROTOCOL_PATH, "toon://a/b")
                .putExtra(PushReceiver.PUSH_TITLE, "活动").putExtra(PushReceiver.PUSH_CONTENT, "今晚开始"));
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, all.size());
        assertTrue(texts(all).contains("缴费通知:水费已缴|"));
        assertTrue(texts(all).contains("活动:今晚开始|"));
    }

    @Test
    public void aTappedNoticeOpensItsChatOrCallsItsServerAndBadArgumentsOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // actionType 7 with both fromFeedId and toFeedId opens ChatActivity with the talker set to
        // toFeedId and my feed id set to fromFeedId.
        NoticeCommonUtil.jumpNextPage(activity, MsgUtils.buildNoticeWithContent(null,
                "{actionType:7,args:{fromFeedId:'me',toFeedId:'ann'}}"));
        Intent chat = next(activity);
        assertEquals("ann", chat.getStringExtra(ChatActivity.TALKER));
        assertEquals("me", chat.getStringExtra(ChatActivity.MY_FEED_ID));

        // A type-7 notice without fromFeedId and a type-5 notice with an empty toonUrl each start
        // nothing, so the queue stays empty.
        NoticeCommonUtil.jumpNextPage(activity, MsgUtils.buildNoticeWithContent(null, "{actionType:7,args:{toFeedId:'ann'}}"));
        NoticeCommonUtil.jumpNextPage(activity, MsgUtils.buildNoticeWithContent(null, "{actionType:5,toonUrl:''}"));
        assertNull(next(activity));
        // actionType 9 sends a request to the given url on the local Backend. MessageRoutes
        // records it under "handled", keyed by from=a1, with to=me.
        NoticeCommonUtil.jumpNextPage(activity, MsgUtils.buildNoticeWithContent(null,
                "{actionType:9,headFeed:'a1',to:'me',url:'" + Backend.start() + "/api.notice.syvero.com/handle'}"));
        assertEquals("me", MessageRoutes.where("handled", "from", "a1").get(0).get("to").getAsString());
        // The pinyin helper puts a space between the syllable of the Chinese character and the
        // Latin letter that follows it.
        assertEquals("zhong a", NoticeCommonUtil.rebuildStringToPinyin("中a"));
    }

    @Test
    public void aNoticesToonUrlHandsItsParamsToTheProvider() {
        // createCard returns the new card's feed id, which is placed into the toonUrl params as
        // JSON.
        String feedId = CardTests.createCard("张三", "产品经理");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeCommonUtil.jumpNextPage(activity, MsgUtils.buildNoticeWithContent(null,
                "{actionType:5,toonUrl:'toon://cardProvider/recommendFriend?params={\"feedId\":\"" + feedId + "\"}'}"));
        // the card has no interests yet, so they are picked first
        Intent basicInfo = next(activity);
        assertEquals(CardBasicInfoActivity.class.getName(), basicInfo.getComponent().getClassName());
        assertEquals(feedId, basicInfo.getStringExtra("feedId"));
    }
}
