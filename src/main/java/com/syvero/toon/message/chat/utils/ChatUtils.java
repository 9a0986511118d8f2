package com.syvero.toon.message.chat.utils;

import com.toon.im.R;

/**
 * Helpers of the chat screens.
 */
public class ChatUtils {
    private static final ChatUtils INSTANCE = new ChatUtils();

    public static ChatUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The icon of a file by its mime type: videos have their own, every other file the file icon.
     */
    public int getIconResFromMime(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/") ? R.drawable.chat_video_icon : R.drawable.chat_file_icon;
    }
}
