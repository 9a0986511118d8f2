package com.syvero.toon.message.chat.interfaces;

import com.toon.im.process.chat.ChatMessageBean;

/**
 * What a message row of a conversation asks its screen to do.
 */
public interface ChatActionListener {

    /**
     * Open the file of a file message.
     */
    void onFileDisplay(ChatMessageBean bean);

    /**
     * One of the actions offered on a long press of the message was chosen.
     */
    void onMessageHandle(String action, ChatMessageBean bean);
}
