/*
 * Declares the view, model and presenter contracts for a group-chat member screen, and ties View
 * and Presenter to each other through IBaseView<Presenter> and IBasePresenter<View>. The Model
 * uses three styles of access. Plain methods return local lists, ids, counts or booleans at once.
 * Observable methods give no result until the caller subscribes. Callback methods report through
 * ModelListener or ToonCallback. Server writes return a Pair of MetaBean and a loosely typed
 * Object, so callers must cast the second element to use it.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean;
import com.syvero.toon.message.chat.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.VPromise;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;

public interface ChatGroupMemberContract {
    /**
     * Every method returns void and only displays something, so data reaches the screen only
     * through these setters and the show and cancel calls.
     */
    interface View extends IBaseView<Presenter> {

        void setMemberSize(int size);

        void setMemberFeed(List<TNPFeed> list);

        void refreshAdapter();

        void showOverMembersSizeDialog();

        void showGetMemberLoadingDialog(String msg);

        void cancelGetMemberLoadingDialog();

        void showToast(String msg);

        void showRemoveMemberDialog(TNPFeed feed);
    }

    /**
     * Covers group chats and their members, both in the local store and on the server. Methods
     * that return a value directly, with no callback and no Observable, block the caller until
     * that value is ready.
     */
    interface Model {

		void addOrUpdateGroups(TNPFeedGroupChatList chatList);

        TNPFeedGroupChat getChatGroupDesByIdFromDB(String chatId);

        /**
         * Returns nothing, and the chat description arrives later through the listener.
         */
        void getChatGroupDesByIdFromServer(String chatId, ModelListener<TNPFeedGroupChat> listener);

        void deleteGroupChatDesByChatId(String chatId);

        void deleteMembersByChatId(String chatId);

        void deleteGroupByChatId(String myFeedId, String meChatId);

        List<TNPFeedGroupChatMember> getChatGroupMembersFromDB(String chatId);

        List<FullTextSearchGroupInfoBean> getGroupDesFromDBForFullSearch();

        List<String> getChatGroupIdsByMemberIdFromDB(String myFeedId);

        boolean isChatGroupMember(String chatId, String myFeedId);

        List<FullTextSearchGroupInfoBean> getGroupMembersFromDBForFullSearch();

        void updateGroupCurrNum(String gid, int userNum);

        List<String> getChatGroupMemberFeedIds(String chatId);

        void addGroupChatMember(TNPFeedGroupChatMember groupChatMember, String myFeedId);

        void addOrUpdateGroupChat(TNPFeedGroupChat groupChat);

        void deleteMembersRelationByChatId(String chatId);

        void addGroupChatMembers(List<TNPFeedGroupChatMember> list, String myFeedId);

        List<String> getFeedIdsByChatId(String chatId);

        boolean isGroupChatDesExist(String chatId);

        void updateGroupMyFeedId(String chatId, String feedId);

        String getMyFeedIdByChatId(String chatId);

        TNPFeedGroupChatMember getGroupChatMemberByIdFromDB(String meChatId);

        /**
         * The trailing int varargs may be left out, and the implementation then receives an empty
         * array, not null.
         */
        void deleteFullSearchGroupChatById(String myId, String meChatId, int... type);

        void removeGroupChatMember(String chatId, String myId);

        void updateGroupChatMember(TNPFeedGroupChatMember chatMember);

        String updateMyFeedId(String myFeedId, String newMyFeedId, TNPFeedGroupChat groupChat);

        Observable<List<TNPFeedGroupChatMember>> getChatGroupMemberByGroupIdFromServer(TNPGroupChatInput dto, String myFeedId);

        Observable<TNPFeedGroupChatList> getChatGroupDesByIdsFromServer(List<String> chatIds);

        long addFullSearchGroupChatMembers(List<TNPFeedGroupChatMember> list);

        long addFullSearchGroupChatMember(TNPFeedGroupChatMember tnpFeedGroupChatMember);

        long addFullSearchGroupChats(List<TNPFeedGroupChat> chats);

        long addFullSearchGroupChat(TNPFeedGroupChat tnpFeedGroupChat);

        /**
         * Takes two lists, feeds and memberBeens, and reports the created group through the
         * listener rather than a return value. The final modifier on listener is legal in an
         * interface declaration but does not bind implementations.
         */
        void createChatGroup(String chatName, List<TNPFeed> feeds, List<ChatCreateGroupMemberBean> memberBeens, String myFeedId, final ModelListener<TNPFeedGroupChat> listener);

        /**
         * Overloads the form above that takes two ids and int types. A call passing exactly two
         * strings fits both signatures, so passing one string or adding type ints makes the chosen
         * overload plain.
         */
        void deleteFullSearchGroupChatById(String... meChatId);

        Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(String chatId);

        Observable<Pair<MetaBean, Object>> addChatGroupMembers(List<TNPFeed> feeds, String meChatId, String myFeedId);

        /**
         * 添加群员到群聊:根据对面的feedId
         */
        Observable<Pair<MetaBean, Object>> addMembersToChatGroup(String chatId, String feedId, String ownerFeedId, String remoteFeedId,int source);

        Observable<Pair<MetaBean, Object>> removeChatGroupMembers(List<TNPFeed> contactBeens, String meChatId, String myFeedId);

        /**
         * As with the other int... type parameters, omitting the types passes an empty array.
         * getGroupChatsByOwnerAndType below takes exactly one type instead.
         */
        List<TNPFeedGroupChat> getChatGroupByFeedIdFromDB(String feedId, int... type);

        List<TNPFeedGroupChat> getGroupChatsByOwnerAndType(String feedId, int type);

        Observable<List<TNPFeedGroupChatMember>> updateGroupMembers(String chatId, String feedId);

        List<TNPFeedGroupChat> getChatGroupDesByChatIdsFromDB(String... chatIds);

        /**
         * Overloaded with the no-argument form below. This one hands results to a ToonCallback and
         * also takes a router VPromise, while the other returns an Observable for the caller to
         * subscribe to.
         */
        void getGroupChatsByUserId(ToonCallback<TNPFeedGroupChatList> toonCallback, VPromise promise);

        Observable<TNPFeedGroupChatList> getGroupChatsByUserId();

        Observable<Pair<MetaBean, Object>> updateChatGroupName(String feedId, String meChatId, String chatName);

        Observable<Pair<MetaBean, Object>> quitChatGroup(TNPGroupChatInput chatInputDto);

        List<TNPFeedGroupChat> searchChatGroupFromDB(String keyword);

        List<String> getTotalGroupIds(int... type);

        long getGroupDesCountByFeedIdFromDB(String myFeedId, int... type);

        long getGroupChatMemberCount(String chatId);
    }

    /**
     * Most actions take meChatId and myFeedId as arguments, so the screen passes both ids with
     * each call.
     */
    interface Presenter extends IBasePresenter<View> {

        void getGroupMembers(String meChatId, String myFeedId);

        void onGoToChatGroupMemberSearch(String meChatId, List<TNPFeed> feeds);

        void onGoToChooseContact(String meChatId, String myFeedId);

        void onGoToRemoveChatGroupMember(String meChatId, String myFeedId);

        void onItemLongClickListener(TNPFeed contactBean, String myFeedId);

        void deleteChatGroupMember(TNPFeed contactBean, String myFeedId);

        void onGoToFrame(TNPFeed contactBean);

        void setBack();

        /**
         * Mirrors the arguments of Android's onActivityResult, with the chat and feed ids added in
         * front of them.
         */
        void onActivityResult(String meChatId, String myFeedId, int requestCode, int resultCode, Intent data);

        void getChatGroup(String meChatId);
    }

}
