package com.toon.im.process.utils;

import com.toon.im.process.chat.ChatMessageBean;

/**
 * The one line that tells what a chat message is, as notifications and conversation lists show
 * it.
 */
public class MessageDescUtils {

    public static String getMessageDes(ChatMessageBean bean) {
        if (bean == null) {
            return "";
        }
        switch (bean.getMsgType()) {
            case 2:
                return "[语音]";
            case 3:
            case 5:
            case 12:
                return "[图片]";
            case 10:
                return "[视频]";
            case 14:
                return "[文件]" + (bean.getFileBean() != null && bean.getFileBean().getTitle() != null ? bean.getFileBean().getTitle() : "");
            default:
                return bean.getContent() == null ? "" : bean.getContent();
        }
    }
}
