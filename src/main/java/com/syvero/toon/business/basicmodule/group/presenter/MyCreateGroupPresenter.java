/*
 * Shows the groups a card created and lets the user open or delete them. updateData reads the ids
 * of the card's created groups from GroupFeedDBMgr, fetches their feeds on an io thread and shows
 * them on the main thread. It keeps the list in mGroups, so taps and long presses can map a list
 * position to a group. deleteGroup removes a group on the server, then drops it from the local
 * store and from mGroups. Every subscription goes into one CompositeSubscription that
 * onDestroyPresenter unsubscribes, and each async callback checks mView because it is cleared
 * there.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.MyCreateGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The groups a card created (the visited card, else the current one): their ids come from the
 * local list of the card's groups, their details from GroupModel.getGroupFeeds. A group is opened by tap and deleted after a long press.
 */
public class MyCreateGroupPresenter implements MyCreateGroupContract.Presenter {
    private MyCreateGroupContract.View mView;
    private GroupModel mModel;
    private String cardFeedId;
    /**
     * Groups in the order shown; list positions index straight into it, so it must match what the
     * view displays.
     */
    private List<TNPFeed> mGroups = new ArrayList<>();
    /**
     * Collects pending requests so that all of them can be dropped at once when the presenter is
     * destroyed.
     */
    private CompositeSubscription mSubscription;

    public MyCreateGroupPresenter(MyCreateGroupContract.View view, String fromType, String currentCardFeedId, String beVisitFeedId) {
        this.mView = view;
        this.mModel = new GroupModel();
        // Visiting another card shows that card's groups; with no visited id (null or an empty
        // string) the current card is used.
        this.cardFeedId = TextUtils.isEmpty(beVisitFeedId) ? currentCardFeedId : beVisitFeedId;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void updateData() {
        List<String> groupFeedIds = new ArrayList<>();
        for (GroupFeed groupFeed : GroupFeedDBMgr.getInstance().getGroupFeeds(cardFeedId, GroupConfigs.CREATE_GROUP_TYPE)) {
            groupFeedIds.add(groupFeed.getFeedId());
        }
        // With no created groups on record no request is made: the view gets null rather than an
        // empty list, the same as when the server returns none, and the pending refresh is ended.
        if (groupFeedIds.isEmpty()) {
            mView.showData(null);
            mView.listViewRefreshComplete();
            return;
        }
        Subscription subscription = mModel.getGroupFeeds(groupFeedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> groups) {
                        // The reply can arrive after onDestroyPresenter, so a null view means the
                        // screen is gone and the result is dropped.
                        if (mView != null) {
                            mGroups = groups;
                            mView.showData(mGroups.isEmpty() ? null : mGroups);
                            mView.listViewRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the old list stays and only the refresh is ended, with no
                        // message shown.
                        if (mView != null) {
                            mView.listViewRefreshComplete();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // The position indexes mGroups directly; the card id goes along with the group id and an
        // event label from resources.
        new FrameModuleRouter().openFrame((Activity) mView.getContext(), cardFeedId,
                mGroups.get(position).getFeedId(), mView.getContext().getString(R.string.event_my_created_group));
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id) {
        // Nothing is deleted here; the dialog gets the position and both ids that deleteGroup
        // takes.
        mView.showDeleteDialog(position, cardFeedId, mGroups.get(position).getFeedId());
    }

    @Override
    public void onListViewPullDownToRefresh() {
        updateData();
    }

    /**
     * Every group is listed at once, so there is no more to load.
     */
    @Override
    public void onListViewPullUpToRefresh() {
        mView.listViewRefreshComplete();
    }

    @Override
    public void deleteGroup(final int position, final String cardId, final String groupId) {
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(groupId);
        // The loading dialog is dismissed in onNext or onError; onCompleted does nothing.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.removeGroup(input)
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
                            mView.showImageViewPromptShort(mView.getContext().getString(R.string.group_delete_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            GroupFeed groupFeed = new GroupFeed();
                            groupFeed.setFeedId(groupId);
                            groupFeed.setCardFeedId(cardId);
                            FeedGroupProvider.getInstance().deleteMyGroup(groupFeed);
                            // Removal is by the position given at the long press, which stays
                            // correct only while mGroups is unchanged since then.
                            mGroups.remove(position);
                            // After the last group goes, the view's data is set to null before it
                            // redraws.
                            if (mGroups.isEmpty()) {
                                mView.setData(null);
                            }
                            mView.refreshData();
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.group_setting_delete_success));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Unsubscribing cancels any request still in flight, so none of the callbacks above reach
        // the view afterwards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
