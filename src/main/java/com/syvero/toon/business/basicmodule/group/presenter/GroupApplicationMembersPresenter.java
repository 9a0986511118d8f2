/*
 * Loads the group's member cards, keeps those with status 0 as pending join requests, and answers
 * each one by accepting it or removing its card from the group. mMembers is the single list behind
 * the screen: getGroupApplicationMembers rebuilds it, the click handlers index into it by
 * position, and answered removes an entry once the server confirms. Because answers arrive later,
 * the entry is looked up again with indexOf rather than trusting the position that was tapped.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.widget.AdapterView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.TNPApplicationGroupMember;
import com.syvero.toon.business.basicmodule.group.contract.GroupApplicationMembersContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards asking to join the group (status 0): a tap opens the card, agreeing lets it in, and a
 * long press offers to turn it away; either answer takes it off the list.
 */
public class GroupApplicationMembersPresenter implements GroupApplicationMembersContract.Presenter {
    /**
     * Set to null by onDestroyPresenter; network callbacks skip their work then, while the click
     * handlers use it without a check.
     */
    private GroupApplicationMembersContract.View mView;
    private final GroupApplicationMembersContract.Model mModel = new GroupModel();
    private final String cardFeedId;
    private final String groupFeedId;
    /**
     * Positions handed in by the list view index into this list, so it has to match what the view
     * shows.
     */
    private final List<TNPApplicationGroupMember> mMembers = new ArrayList<>();

    public GroupApplicationMembersPresenter(GroupApplicationMembersContract.View view, String cardFeedId, String groupFeedId) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.groupFeedId = groupFeedId;
    }

    @Override
    public void getGroupApplicationMembers() {
        TNPGetGroupMemberInputForm inputForm = new TNPGetGroupMemberInputForm();
        inputForm.setFeedId(groupFeedId);
        mModel.getListGroupCard(inputForm, new ToonModelListener<TNPGroupCardListOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupCardListOutput data) {
                if (mView == null) {
                    return;
                }
                // Cleared and refilled in place, so the same list object is passed to the view on
                // every load.
                mMembers.clear();
                for (TNPGroupCardOutput card : data.getList()) {
                    // Only status 0 cards count as requests: a response with cards of status 0, 1
                    // and 0 gives two rows. The group feed id goes on every entry, so later calls
                    // need only the card id from it.
                    if (card.getStatus() == 0) {
                        TNPApplicationGroupMember member = new TNPApplicationGroupMember();
                        member.setFeedId(groupFeedId);
                        member.setCardFeedId(card.getCardFeedId());
                        member.setCardName(card.getCardName());
                        mMembers.add(member);
                    }
                }
                mView.showListData(mMembers);
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    // On failure the list as it stood before the call is shown again, which is
                    // empty on a first load.
                    mView.showListData(mMembers);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3) {
        // The tapped card is opened as seen from the visiting card cardFeedId.
        new FrameModuleRouter().openFrame((Activity) mView.getContext(), cardFeedId, mMembers.get(position).getCardFeedId(), null);
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3) {
        // The position goes along so the dialog can hand it back to noJoinClick.
        mView.showDeleteDialog(mMembers.get(position), position);
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onAgreeClick(AdapterView<?> arg0, final int position) {
        // Captured now so the success callback can find the same entry again.
        final TNPApplicationGroupMember member = mMembers.get(position);
        TNPAcceptJoinGroupInputForm inputForm = new TNPAcceptJoinGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(member.getCardFeedId());
        mModel.acceptJoinGroupRequest(inputForm, new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // If the entry is no longer in the list, indexOf gives -1 and answered changes
                // nothing.
                answered(mMembers.indexOf(member));
            }

            @Override
            public void onFail(int code) {
                failed();
            }
        });
    }

    @Override
    public void noJoinClick(final TNPApplicationGroupMember applicationGroupMember, final int deletePosition) {
        TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(applicationGroupMember.getCardFeedId());
        // Turning a request away is done by removing the card from the group, through a fresh
        // GroupModel.
        new GroupModel().removeGroupMember(inputForm, new ToonModelListener<TNPGroupTimeStampOutputForm>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupTimeStampOutputForm data) {
                answered(mMembers.indexOf(applicationGroupMember));
            }

            @Override
            public void onFail(int code) {
                failed();
            }
        });
    }

    private void answered(int position) {
        // A negative position means the entry is gone already, and a null view means the screen is
        // closed; either way the list is left alone.
        if (mView != null && position >= 0) {
            mMembers.remove(position);
            mView.showNotifyData(mMembers);
        }
    }

    private void failed() {
        if (mView != null) {
            ToastUtil.showTextViewPrompt(mView.getContext(), mView.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
