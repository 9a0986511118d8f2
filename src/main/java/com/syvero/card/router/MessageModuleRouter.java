package com.syvero.card.router;

import rx.Observable;

/**
 * The card module's calls to the message module (toon://messageProvider): the chats of my cards.
 */
public class MessageModuleRouter extends BaseModuleRouter {

    public MessageModuleRouter() {
        super("messageProvider");
    }

    /**
     * Deletes the chats held here between talker (every talker when null) and my card feedId.
     */
    public void deleteChatInfo(String talker, String feedId) {
        open("/deleteChatInfo", talker, feedId).call();
    }

    /**
     * The same for the chats of one chat type.
     */
    public void deleteChatInfo(int chatType, String talker, String feedId) {
        open("/deleteChatInfoByType", chatType, talker, feedId).call();
    }

    public Observable<Object> removeAllChatGroupByFeedId(String feedId, String title, String userId) {
        return observable("/removeAllChatGroupByFeedId", feedId, title, userId);
    }
}
