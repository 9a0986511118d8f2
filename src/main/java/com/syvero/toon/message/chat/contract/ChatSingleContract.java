package com.syvero.toon.message.chat.contract;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.List;
import java.util.Map;

/**
 * The single chat (52): pages of messages by seqId, incoming messages, its background and
 * settings.
 */
public interface ChatSingleContract {
    interface ChatSingleView extends ChatBaseContract.View {

        void setPresenter(ChatSinglePresenter presenter);

        /**
         * Shows the page that starts at seqId.
         */
        void showLocationMessages(List<ChatMessageBean> messages, long seqId);

        /**
         * Puts an older page above the shown messages; offset is handed back from the request.
         */
        void showPullDownMessages(List<ChatMessageBean> messages, int offset);

        void receiveChatMessage(ChatMessageBean message);

        void addChatMessages(int position, List<ChatMessageBean> messages);

        int getCurrentLastPosition();

        void updateOperateMessage(String msgId, int catalogId);

        void updateOperateMessage(List<String> msgIds, int catalogId);

        void hideControl();

        void setPanelAvatar(String avatarId);
    }

    interface ChatSinglePresenter extends ChatBaseContract.Presenter {

        void getSingleChatMessages(String talker, String myFeedId, long seqId);

        void getSingleChatBackground(String talker, String myFeedId);

        void getPullDownChatMessages(long seqId, int offset);

        void onChatAtMember();

        Map<String, TNPFeed> setChatAtMembers();

        void markContact(String myFeedId, String talker);

        void setPanelAvatar(String myFeedId);

        void registerReceiverOperate();

        void unRegisterReceiverOperate();

        void receiveChatMessage(ChatMessageBean chatMessageBean);

        void receiveChatMessages(List<ChatMessageBean> chatMessageBeanList);
    }
}
