package com.syvero.toon.message.chat.provider;

import android.app.Activity;

import com.syvero.toon.message.chat.model.ChatModel;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The chat module's provider: opens a group chat, or a chat at one of its messages, for other
 * modules (the search's chat hits).
 */
@RouterModule(host = "chatProvider", scheme = "toon")
public class ChatProvider implements IRouter {

    /**
     * The group chat groupId as my card feedId.
     */
    @RouterPath("/openGroupChatWindow")
    public void openGroupChatWindow(Activity activity, String feedId, String groupId, int from) {
        new ChatModel().openChatGroupActivity(activity, feedId, groupId, from);
    }

    /**
     * My card myFeedId's chat with talker ("52" single, "53" group) at its message seqId.
     */
    @RouterPath("/openChatActivityBySeqId")
    public void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId, String talker, long seqId) {
        new ChatModel().openChatActivityBySeqId(activity, chatType, myFeedId, talker, seqId);
    }
}
