/*
 * Runs the "other settings" screen of a group: it hands the leader change to another screen,
 * deletes the group, and passes a delete result back to the screen that opened it. A delete runs
 * the model request off the main thread, and on success it clears related local and remote data,
 * sends two RxBus events, sets result code 14 and finishes the Activity. The View's context must
 * be an Activity, because the code casts it to one. onDestroyPresenter clears the view and ids and
 * cancels the tracked request, so a callback that arrives late does no UI work.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.AppModuleRouter;
import com.syvero.toon.router.CollectionModuleRouter;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupOtherSettingPresenter implements GroupOtherSettingContract.Presenter {
    private GroupOtherSettingContract.View mView;
    private GroupOtherSettingContract.Model mModel;
    /**
     * The constructor fills cardId from visitFeedId and groupId from beVisitFeedId, and every
     * request and event below uses this pairing.
     */
    private String cardId;
    private String groupId;
    /**
     * Tracks only the deleteGroup request; the cleanup calls made after a successful delete are
     * never added here.
     */
    private CompositeSubscription mSubscription;

    public GroupOtherSettingPresenter(GroupOtherSettingContract.View mView, String visitFeedId, String beVisitFeedId) {
        this.mView = mView;
        this.mModel = new GroupModel();
        this.cardId = visitFeedId;
        this.groupId = beVisitFeedId;
        mSubscription = new CompositeSubscription();
    }


    @Override
    public void changeGroupLeader() {
        // Passes an empty string and 0 as the last two arguments; the cast fails if the view's
        // context is not an Activity.
        new OpenGroupAssist().
                openGroupChangeLeaderActivity((Activity) mView.getContext(),
                        cardId, groupId, "", 0);
    }

    @Override
    public void deleteGroup() {
        TNPRemoveGroupInput removeGroupInput = new TNPRemoveGroupInput();
        removeGroupInput.setFeedId(groupId);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch the view directly.
        Subscription subscription = mModel.removeGroup(removeGroupInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null once onDestroyPresenter has run, and then the failure
                        // toast is skipped.
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.group_delete_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The order matters here: the toast and the broadcasts use mView's context
                        // before finish() closes the Activity. All the cleanup is skipped if the
                        // presenter was already destroyed.
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.group_setting_delete_success));
                            // Local cleanup runs first and without waiting; the collection,
                            // recommendation and app removals that follow are started and not
                            // awaited.
                            deleteMyGroup();
                            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                            feedModuleRouter.deleteFeedById(groupId);
                            deleteMyCollection(groupId);

                            // Errors from these two removals are swallowed, so a failure leaves
                            // stale data and nothing tells the user.
                            deleteRecommendForCard(groupId);
                            deleteToonAppByFeedId(groupId);

                            // Listeners of "broadcast_refresh" get both feed ids with isDel true;
                            // the second event carries only the isDel flag.
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", cardId).putExtra("isDel", true).putExtra("beVisitFeedId", groupId));
                            RxBus.getInstance().send(new Intent().setAction("refresh_setting_info_date").putExtra("isDel", true));
                            // result code 14 tells the caller the group is gone
                            ((Activity) mView.getContext()).setResult(14);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        // Storing the subscription lets onDestroyPresenter cancel a delete that is still pending.
        mSubscription.add(subscription);
    }

    /**
     * Builds a GroupFeed keyed by the card id and the group id with isDel "0", and hands it to
     * FeedGroupProvider to drop the group from the user's local group list.
     */
    private void deleteMyGroup() {
        GroupFeed groupFeed = new GroupFeed();
        groupFeed.setIsDel("0");
        groupFeed.setCardFeedId(cardId);
        groupFeed.setFeedId(groupId);

        FeedGroupProvider.getInstance().deleteMyGroup(groupFeed);

    }

    private void deleteMyCollection(String feedId) {
        CollectionModuleRouter collectionModuleRouter = new CollectionModuleRouter();
        if (collectionModuleRouter != null) {
            // The returned Subscription is not kept, so this request cannot be cancelled and keeps
            // running after the screen is destroyed.
            collectionModuleRouter.deleteMyCollectionByFeedId(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        }
    }

    /**
     * Removes recommendations tied to the deleted feed id; it follows the same fire-and-forget
     * pattern as deleteMyCollection.
     */
    private void deleteRecommendForCard(String feedId) {
        AppModuleRouter provider = new AppModuleRouter();
        if (provider != null) {
            TNPRemoveRecommendByFeedIdInput removeRecommendByFeedIdInput = new TNPRemoveRecommendByFeedIdInput();
            removeRecommendByFeedIdInput.setFeedId(feedId);
            provider.deleteRecommendByFeedId(removeRecommendByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    /**
     * Removes apps bound to the feed id; the result and any error are ignored.
     */
    private void deleteToonAppByFeedId(String feedId) {
        AppModuleRouter provider = new AppModuleRouter();
        if (provider != null) {
            TNPRemoveToonAppByFeedIdInput removeToonAppByFeedIdInput = new TNPRemoveToonAppByFeedIdInput();
            removeToonAppByFeedIdInput.setFeedId(feedId);
            provider.deleteToonAppByFeedId(removeToonAppByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen that returns 14 has ended the group, so this screen passes the same code
        // up and closes too. Any other result code is ignored.
        if (resultCode == 14) {
            Activity activity = (Activity) mView.getContext();
            activity.setResult(14);
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes any in-flight deleteGroup callback skip its UI work
        // instead of using a dead context.
        mView = null;
        mModel = null;
        cardId = null;
        groupId = null;
        // Unsubscribing stops a pending delete request; the fire-and-forget cleanups started in
        // onNext are not tracked, so they still finish after the screen closes. Clearing mView
        // first makes any callback that still arrives skip its UI work.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            // Setting the field to null makes a second destroy call skip the unsubscribe, because
            // of the null check above.
            mSubscription = null;
        }
    }
}
