package com.syvero.search;

import android.content.ContentValues;

import com.syvero.search.router.SearchDBMgr;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.Collections;

/**
 * Records the local search reads, put into the app's stores as the other modules would.
 */
final class SearchData {

    private SearchData() {
    }

    private static void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        SearchDBMgr.getInstance().getDatabase(null).insert(table, null, values);
    }

    /** My personal cards (the card module keeps them). */
    static void myCards(String... feedIds) {
        TNPFeed[] cards = new TNPFeed[feedIds.length];
        for (int i = 0; i < feedIds.length; i++) {
            cards[i] = new TNPFeed(feedIds[i], "我" + i, null);
        }
        CardTests.myCards(cards);
    }

    /** relation 1 friend, 2 colleague, 3 customer, 4 partner. */
    static void relation(int relation, String feedId, String title, String pinyin, String remark) {
        insert("contact_feed", "FEED_ID", feedId, "MY_FEED_ID", "me", "TITLE", title, "TITLE_PIN_YIN", pinyin,
                "REMARK_NAME", remark, "RELATION", relation);
    }

    static void groupChat(String groupId, String name) {
        insert("chat_group", "GROUP_ID", groupId, "MY_FEED_ID", "me", "GROUP_NAME", name);
    }

    /** A text message of my card "me" with talker, in a single (52) or group (53) chat. */
    static void message(int chatType, String msgId, long seqId, String talker, String text) {
        ChatMessageBean msg = new ChatMessageBean();
        msg.setMsgId(msgId);
        msg.setSeqId(seqId);
        msg.setMsgType(1);
        msg.setContent(text);
        msg.setTalker(talker);
        msg.setMyFeedId("me");
        msg.setChatType(chatType);
        ChatMsgDBMgr.getmInstance().addChatMessageList(Collections.singletonList(msg),
                chatType == 52 ? "chat_single_message" : "chat_group_message");
    }
}
