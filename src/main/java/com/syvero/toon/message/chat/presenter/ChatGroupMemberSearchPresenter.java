/*
 * Searches a member list handed in by the member screen, matching titles by substring, and lets
 * the group's creator remove a found member. The group is read from the database once, in the
 * constructor. onGoToFrame uses it to decide whether a tap opens the removal dialog or the
 * member's frame. A removal goes to the model. Its reply is observed on the main thread, where the
 * member is dropped from the searchable list and the view is refreshed around that member.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.contract.ChatGroupMemberSearchContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Finds members of a group chat by name among the members handed to it; the group's creator can
 * take a found member out of the group.
 */
public class ChatGroupMemberSearchPresenter implements ChatGroupMemberSearchContract.Presenter {
    private Activity mActivity;
    private ChatGroupMemberSearchContract.View mView;
    /**
     * Never null, because a null argument is replaced by an empty list. It shrinks as removals
     * succeed, so later searches no longer find removed members.
     */
    private final List<TNPFeed> mMembers;
    /**
     * Read once at construction. It is null when the database holds no group with that id.
     */
    private final TNPFeedGroupChat mGroupChat;

    public ChatGroupMemberSearchPresenter(Activity activity, ChatGroupMemberSearchContract.View view, String groupId, List<TNPFeed> members) {
        mActivity = activity;
        mView = view;
        mMembers = members == null ? new ArrayList<TNPFeed>() : members;
        mGroupChat = new ChatGroupMemberModel().getChatGroupDesByIdFromDB(groupId);
    }

    @Override
    public void searchChatGroupMembers(String s) {
        List<TNPFeed> found = new ArrayList<>();
        // A null or empty query finds nothing rather than everyone, so clearing the search shows
        // an empty result.
        if (!TextUtils.isEmpty(s)) {
            for (TNPFeed member : mMembers) {
                // Case-sensitive substring match, and a member without a title never matches. For
                // example, the query "an" matches "Jan" but not "Anna".
                if (member.getTitle() != null && member.getTitle().contains(s)) {
                    found.add(member);
                }
            }
        }
        mView.showSearchList(found);
    }

    /**
     * Opens the member's frame, or for the group's creator offers to take the member out.
     */
    @Override
    public void onGoToFrame(TNPFeed contactBean) {
        // My feed id comes from the stored group. Without a group it is null, and the frame opens
        // without it.
        String myFeedId = mGroupChat == null ? null : mGroupChat.getMyFeedId();
        // Same rule as on the member screen: only the creator gets the dialog, and never for its
        // own entry. Everyone else, and every tap without a group, opens the frame.
        if (mGroupChat != null && TextUtils.equals(mGroupChat.getCreatorFeedId(), myFeedId)
                && !TextUtils.equals(contactBean.getFeedId(), myFeedId)) {
            mView.showRemoveMemberDialog(contactBean);
        } else {
            // The keyboard is hidden before the frame opens.
            mView.hideKeyBoard();
            MessageModel.getInstance().openFrameActivity(mActivity, myFeedId, contactBean.getFeedId(), "");
        }
    }

    @Override
    public void deleteChatGroupMember(final TNPFeed contactBean, String myFeedId, TNPFeedGroupChat groupChat) {
        mView.showRemoveLoadingDialog(null);
        // The group comes in as an argument, not from mGroupChat, so the caller must pass a
        // non-null group.
        new ChatGroupMemberModel().removeChatGroupMembers(Collections.singletonList(contactBean.getFeedId()), groupChat.getGroupId(), myFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelRemoveLoadingDialog();
                            mView.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> reply) {
                        // The member leaves the searchable list even when the view is already
                        // gone, so the list follows the successful reply either way.
                        mMembers.remove(contactBean);
                        if (mView != null) {
                            mView.cancelRemoveLoadingDialog();
                            mView.refreshAdapter(contactBean);
                        }
                    }
                });
    }

    /**
     * The group chat the members are searched in.
     */
    public TNPFeedGroupChat getGroupChat() {
        return mGroupChat;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mActivity = null;
    }
}
