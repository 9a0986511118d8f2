/*
 * Drives the group member screen. getChatGroup has to run before getGroupMembers,
 * onItemLongClickListener, deleteChatGroupMember and onGoToFrame, because each of them reads the
 * group cached in mGroupChat and treats a null group as "not the creator". getGroupMembers turns
 * the stored members into feeds and appends the button entries. A tap then either opens a member's
 * frame or, while remove mode is on, goes through the same creator check as a long press to reach
 * the view's remove dialog. A confirmed removal subscribes to the model's observable on the main
 * thread. A successful reply, like an OK from the contact chooser, asks the view to refresh.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.view.ChatGroupMemberSearchFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The members of a group chat, from the database, followed by an add button ("-3") and, for the
 * group's creator, a remove button ("-6"): after a tap on it, a tap on a member asks to remove
 * that member from the group.
 */
public class ChatGroupMemberPresenter implements ChatGroupMemberContract.Presenter {
    /**
     * Request code for the contact chooser. onActivityResult refreshes only for a result with this
     * code and RESULT_OK.
     */
    private static final int REQUEST_CHOOSE_CONTACT = 101;

    /**
     * Cleared in onDestroyPresenter, together with mView.
     */
    private Activity mActivity;
    private ChatGroupMemberContract.View mView;
    private final ChatGroupMemberModel mModel = new ChatGroupMemberModel();
    /**
     * Cached by getChatGroup. It is null before that call, or when the database has no such group,
     * and then no creator-only action is offered.
     */
    private TNPFeedGroupChat mGroupChat;
    /**
     * Remove mode, flipped by onGoToRemoveChatGroupMember. While it is on, onGoToFrame turns a tap
     * on a member into a removal request.
     */
    private boolean mRemoving;

    public ChatGroupMemberPresenter(Activity activity, ChatGroupMemberContract.View view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public void getChatGroup(String meChatId) {
        mGroupChat = mModel.getChatGroupDesByIdFromDB(meChatId);
    }

    @Override
    public void getGroupMembers(String meChatId, String myFeedId) {
        List<TNPFeedGroupChatMember> members = mModel.getChatGroupMembersFromDB(meChatId);
        List<TNPFeed> feeds = new ArrayList<>();
        for (TNPFeedGroupChatMember member : members) {
            feeds.add(new TNPFeed(member.getFeedId(), member.getTitle(), member.getAvatarId()));
        }
        // The size is taken before the button entries are appended, so it counts only real
        // members. For example, 4 stored members report 4, while the list handed to the view holds
        // 5 or 6 entries.
        mView.setMemberSize(feeds.size());
        feeds.add(new TNPFeed("-3", null, null));
        // The remove button goes only to the creator, and only when the group holds more than one
        // member. A group whose single member is its creator gets no remove button.
        if (mGroupChat != null && TextUtils.equals(mGroupChat.getCreatorFeedId(), myFeedId) && members.size() > 1) {
            feeds.add(new TNPFeed("-6", null, null));
        }
        mView.setMemberFeed(feeds);
    }

    /**
     * Opens the search among the members shown (the add and remove buttons left out).
     */
    @Override
    public void onGoToChatGroupMemberSearch(String meChatId, List<TNPFeed> feeds) {
        ArrayList<TNPFeed> members = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            // Drops the button entries by their ids, so the search screen sees only members.
            if (!TextUtils.equals(feed.getFeedId(), "-3") && !TextUtils.equals(feed.getFeedId(), "-6")) {
                members.add(feed);
            }
        }
        Bundle args = new Bundle();
        args.putString(ChatGroupMemberSearchFragment.GROUP_ID, meChatId);
        // members is declared as an ArrayList, which is Serializable, so it can go into the
        // Bundle.
        args.putSerializable(ChatGroupMemberSearchFragment.MEMBERS, members);
        MessageModel.getInstance().openSingleFragment(mActivity, "", args, ChatGroupMemberSearchFragment.class);
    }

    /**
     * Opens the contact chooser of the contact module to add members; it answers RESULT_OK once
     * it has added some.
     */
    @Override
    public void onGoToChooseContact(String meChatId, String myFeedId) {
        MessageModel.getInstance().openChooseContactForResult(mActivity, meChatId, myFeedId, REQUEST_CHOOSE_CONTACT);
    }

    @Override
    public void onGoToRemoveChatGroupMember(String meChatId, String myFeedId) {
        // Each call flips the mode, so a second tap on the remove button leaves remove mode.
        mRemoving = !mRemoving;
    }

    @Override
    public void onItemLongClickListener(TNPFeed contactBean, String myFeedId) {
        // Only the creator may remove members, and never itself. A long press on the creator's own
        // entry, or any long press by someone else, does nothing.
        if (mGroupChat != null && TextUtils.equals(mGroupChat.getCreatorFeedId(), myFeedId)
                && !TextUtils.equals(contactBean.getFeedId(), myFeedId)) {
            mView.showRemoveMemberDialog(contactBean);
        }
    }

    @Override
    public void deleteChatGroupMember(TNPFeed contactBean, final String myFeedId) {
        // Without a cached group there is no group id to remove from, so nothing is sent and no
        // loading dialog appears.
        if (mGroupChat == null) {
            return;
        }
        final String groupId = mGroupChat.getGroupId();
        mView.showGetMemberLoadingDialog(null);
        mModel.removeChatGroupMembers(Collections.singletonList(contactBean.getFeedId()), groupId, myFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView may have been cleared by onDestroyPresenter before the reply
                        // arrives. In that case the error is dropped.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> reply) {
                        // On success the dialog is closed and the view is asked to refresh its
                        // list.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.refreshAdapter();
                        }
                    }
                });
    }

    @Override
    public void onGoToFrame(TNPFeed contactBean) {
        // In remove mode the tap reuses the long-press path, with the group's own feed id as
        // myFeedId. The creator check therefore compares against the card the group is held under.
        if (mRemoving && mGroupChat != null) {
            onItemLongClickListener(contactBean, mGroupChat.getMyFeedId());
            return;
        }
        // Outside remove mode, or with no cached group, the member's frame opens. It is viewed as
        // my group card when the group is known, and with a null card id otherwise.
        MessageModel.getInstance().openFrameActivity(mActivity, mGroupChat == null ? null : mGroupChat.getMyFeedId(),
                contactBean.getFeedId(), "");
    }

    @Override
    public void setBack() {
        mActivity.finish();
    }

    @Override
    public void onActivityResult(String meChatId, String myFeedId, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_CONTACT && resultCode == Activity.RESULT_OK) {
            mView.refreshAdapter();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Releases the screen while a removal may still be in flight. The observer checks mView
        // for exactly this case.
        mView = null;
        mActivity = null;
    }
}
