package com.syvero.toon.message.chat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.syvero.toon.message.chat.view.ChatSettingActivity;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.utils.MsgUtils;

/**
 * Opens the chat screens: a conversation, a file of it and its settings.
 */
public class ChatModel {

    /**
     * A single chat (52) of my card myFeedId with talker.
     */
    public void openChatSingleActivity(Activity activity, String talker, String myFeedId, int from) {
        openChatActivityBySeqId(activity, 52, myFeedId, talker, 0);
    }

    /**
     * The group chat groupId (53) as my card myFeedId.
     */
    public void openChatGroupActivity(Activity activity, String myFeedId, String groupId, int from) {
        openChatActivityBySeqId(activity, 53, myFeedId, groupId, 0);
    }

    /**
     * The chat (52 single, 53 group: talker is the group, with or without its stored prefix) of my
     * card myFeedId, shown from its message seqId (0: its newest messages).
     */
    public void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId, String talker, long seqId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.CHAT_TYPE, chatType);
        intent.putExtra(ChatActivity.TALKER, MsgUtils.rebuildChatId(talker));
        intent.putExtra(ChatActivity.MY_FEED_ID, myFeedId);
        intent.putExtra(ChatActivity.SEQ_ID, seqId);
        activity.startActivity(intent);
    }

    public void openFilePreviewActivity(Context context, ChatMessageBean bean) {
        Intent intent = new Intent(context, ChatFilePreviewActivity.class);
        intent.putExtra(ChatFilePreviewActivity.MESSAGE_BEAN, bean);
        context.startActivity(intent);
    }

    /**
     * The settings of a conversation; the result tells with "isCleanSuc" whether its messages were
     * cleared.
     */
    public void openChatSettingActivity(Activity activity, int chatType, String myFeedId, String talker, int requestCode) {
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra(ChatActivity.CHAT_TYPE, chatType);
        intent.putExtra(ChatActivity.TALKER, talker);
        intent.putExtra(ChatActivity.MY_FEED_ID, myFeedId);
        activity.startActivityForResult(intent, requestCode);
    }
}
