package com.syvero.toon.message.chat.model;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;

/**
 * The backgrounds set for conversations, kept in the app's preferences by chat type, talker and
 * my card.
 */
public class ChatSetBackgroundModel {
    private static final String KEY = "chat_background_";

    /**
     * The background of the conversation, or null when none was set.
     */
    public ChatBackgroundBean getChatBackground(String talker, String myFeedId, int chatType) {
        return SharedPreferencesUtil.getInstance().getObject(KEY + chatType + "_" + talker + "_" + myFeedId, ChatBackgroundBean.class);
    }
}
