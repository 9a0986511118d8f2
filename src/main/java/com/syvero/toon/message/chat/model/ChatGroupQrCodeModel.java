/*
 * Gives the QR code screen the stored group chat for an id, or null when it isn't stored.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.toon.im.process.chat.TNPFeedGroupChat;

/**
 * The group chat a QR code screen shows.
 */
public class ChatGroupQrCodeModel implements ChatGroupQrCodeContract.Model {

    @Override
    public TNPFeedGroupChat getChatGroupInfo(String groupId) {
        return new ChatGroupMemberModel().getChatGroupDesByIdFromDB(groupId);
    }
}
