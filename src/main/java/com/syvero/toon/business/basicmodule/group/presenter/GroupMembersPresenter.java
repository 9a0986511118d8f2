/*
 * Loads the group's member cards into a list of feeds and handles taps in one of two modes fixed
 * at construction. In the normal mode a tap opens the member's card from the visiting card. In the
 * change-leader mode a tap asks the server to hand leadership to that member and closes the
 * activity with RESULT_OK on success. mMembers is replaced on each load, and positions from
 * onItemClick index into it.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupMembersContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the group's members (status 1), without the visiting card when a new leader is picked. A
 * tap opens the member's card, or makes it the leader and closes with RESULT_OK.
 */
public class GroupMembersPresenter implements GroupMembersContract.Presenter {
    private GroupMembersContract.View mView;
    private final GroupModel mModel = new GroupModel();
    private final String cardFeedId;
    private final String groupFeedId;
    /**
     * Decides both the filtering in loadMembers and what a tap does.
     */
    private final boolean isChangeLeader;
    /**
     * Replaced by a new list on each successful load rather than cleared, so a list handed to the
     * view earlier is left as it was.
     */
    private List<TNPFeed> mMembers = new ArrayList<>();
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public GroupMembersPresenter(GroupMembersContract.View view, String cardFeedId, String groupFeedId, boolean isChangeLeader) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.groupFeedId = groupFeedId;
        this.isChangeLeader = isChangeLeader;
    }

    @Override
    public void loadMembers() {
        TNPGetGroupMemberInputForm inputForm = new TNPGetGroupMemberInputForm();
        inputForm.setFeedId(groupFeedId);
        Subscription subscription = mModel.getListGroupCard(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the previous list, empty on a first load, is shown again.
                            mView.showMembers(mMembers);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput output) {
                        if (mView == null) {
                            return;
                        }
                        mMembers = new ArrayList<>();
                        for (TNPGroupCardOutput card : output.getList()) {
                            // Status 1 marks a member. In change-leader mode the visiting card
                            // itself is skipped: with A (status 1, the visitor), B (status 1) and
                            // C (status 0), only B is listed, while normal mode lists A and B.
                            if (card.getStatus() == 1 && !(isChangeLeader && card.getCardFeedId().equals(cardFeedId))) {
                                TNPFeed feed = new TNPFeed();
                                // The member's card feed id becomes the feed id that onItemClick
                                // reads back.
                                feed.setFeedId(card.getCardFeedId());
                                feed.setTitle(card.getCardName());
                                mMembers.add(feed);
                            }
                        }
                        mView.showMembers(mMembers);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onItemClick(int position) {
        // Captured before the request so the callbacks can still reach the activity; they check
        // the view first all the same.
        final Activity activity = (Activity) mView.getContext();
        String memberFeedId = mMembers.get(position).getFeedId();
        if (!isChangeLeader) {
            new FrameModuleRouter().openFrame(activity, cardFeedId, memberFeedId, null);
            return;
        }
        mView.showLoadingDialog(true);
        // The request names the group, the current card and the chosen member.
        Subscription subscription = mModel.changeGroupLeader(groupFeedId, cardFeedId, memberFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The same failure message is shown whatever the cause of the error.
                            mView.showToast(activity.getString(R.string.group_change_leader_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mSubscription.unsubscribe();
    }
}
