/*
 * Searches stored group chat names, matching the keyword literally anywhere in the name.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.message.chat.contract.ChatGroupSearchContract;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Finds my group chats by name.
 */
public class ChatGroupSearchModel implements ChatGroupSearchContract.Model {

    @Override
    public List<TNPFeedGroupChat> searchChatGroup(String s) {
        return new ChatGroupMemberModel().searchChatGroupFromDB(s);
    }
}
