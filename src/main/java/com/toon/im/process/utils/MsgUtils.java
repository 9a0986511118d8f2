package com.toon.im.process.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.process.chat.MessageImageBean;
import com.toon.im.process.chat.MessageVideoBean;
import com.toon.im.process.chat.MessageVoiceBean;
import com.toon.im.process.notice.NoticeMessageBean;
import com.toon.im.utils.log.IMLog;

/**
 * Turns the JSON content that messages and notices carry into their beans.
 */
public class MsgUtils {
    private static final String TAG = MsgUtils.class.getSimpleName();
    private static final String GROUP_CHAT_PREFIX = "gc_";

    /**
     * The talker a conversation is stored under: a group chat's (53) id gets the "gc_" prefix,
     * other ids stay as they are.
     */
    public static String rebuildId(int chatType, String id) {
        if (chatType == 53 && id != null && !id.startsWith(GROUP_CHAT_PREFIX)) {
            return GROUP_CHAT_PREFIX + id;
        }
        return id;
    }

    /**
     * The group chat's own id from a talker made by rebuildId (an id without the prefix stays).
     */
    public static String rebuildChatId(String talker) {
        if (talker != null && talker.startsWith(GROUP_CHAT_PREFIX)) {
            return talker.substring(GROUP_CHAT_PREFIX.length());
        }
        return talker;
    }

    /**
     * Fills from content what the stored row of a voice (2), image (3, 5, 12), video (10) or file
     * (14) message lacks: its attachment, when none was found in the attachment tables. gson may
     * be null. Returns bean.
     */
    public static ChatMessageBean buildChatMessageBeanWithContent(Gson gson, ChatMessageBean bean, String content) {
        if (bean == null || TextUtils.isEmpty(content)) {
            return bean;
        }
        Gson parser = gson == null ? new Gson() : gson;
        try {
            switch (bean.getMsgType()) {
                case 2:
                    if (bean.getVoiceBean() == null) {
                        bean.setVoiceBean(parser.fromJson(content, MessageVoiceBean.class));
                    }
                    break;
                case 3:
                case 5:
                case 12:
                    if (bean.getImageBean() == null) {
                        bean.setImageBean(parser.fromJson(content, MessageImageBean.class));
                    }
                    break;
                case 10:
                    if (bean.getVideoBean() == null) {
                        bean.setVideoBean(parser.fromJson(content, MessageVideoBean.class));
                    }
                    break;
                case 14:
                    if (bean.getFileBean() == null) {
                        bean.setFileBean(parser.fromJson(content, MessageFileBean.class));
                    }
                    break;
                default:
                    break;
            }
        } catch (JsonParseException e) {
            IMLog.log_e(TAG, "buildChatMessageBeanWithContent is failed:" + e.getMessage());
        }
        return bean;
    }

    /**
     * The notice that content describes, or null when content is empty or no notice JSON. gson
     * may be null.
     */
    public static NoticeMessageBean buildNoticeWithContent(Gson gson, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return (gson == null ? new Gson() : gson).fromJson(content, NoticeMessageBean.class);
        } catch (JsonParseException e) {
            IMLog.log_e(TAG, "buildNoticeWithContent is failed:" + e.getMessage());
            return null;
        }
    }
}
