/*
 * Lists a card's groups: loadGroups reads the created and joined group ids from GroupFeedDBMgr,
 * then fetches those feeds through GroupModel and shows them. mGroups holds the list last shown,
 * and onItemClick resolves a tap against it, either handing the group back as the chooser's result
 * or opening its frame.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.ContactGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The groups the card created, then those it joined, from the local list of its groups; a tap
 * opens the group, or in the chooser hands it back under "feedId".
 */
public class ContactGroupPresenter implements ContactGroupContract.Presenter {
    private ContactGroupContract.View mView;
    private final String cardFeedId;
    private final String title;
    private final boolean isChoose;
    /**
     * Starts empty, so an empty or failed first load shows an empty list, and it always matches
     * what the view shows.
     */
    private List<TNPFeed> mGroups = new ArrayList<>();
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ContactGroupPresenter(ContactGroupContract.View view, String cardFeedId, String title, boolean isChoose) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.title = title;
        this.isChoose = isChoose;
    }

    @Override
    public void loadGroups() {
        List<String> groupFeedIds = new ArrayList<>();
        // Created groups come first, then joined ones; no duplicate removal is done.
        for (String type : new String[]{GroupConfigs.CREATE_GROUP_TYPE, GroupConfigs.JOIN_GROUP_TYPE}) {
            for (GroupFeed groupFeed : GroupFeedDBMgr.getInstance().getGroupFeeds(cardFeedId, type)) {
                groupFeedIds.add(groupFeed.getFeedId());
            }
        }
        // With no local groups the server is not asked and the current, initially empty, list is
        // shown.
        if (groupFeedIds.isEmpty()) {
            mView.showGroups(mGroups);
            return;
        }
        Subscription subscription = new GroupModel().getGroupFeeds(groupFeedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> groups) {
                        if (mView != null) {
                            // Replaced only on success, so positions in onItemClick keep matching
                            // the shown list.
                            mGroups = groups;
                            mView.showGroups(groups);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure shows the previous list again, which is empty on the first
                        // load.
                        if (mView != null) {
                            mView.showGroups(mGroups);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onItemClick(int position) {
        Activity activity = (Activity) mView.getContext();
        // position must index mGroups, the list last handed to showGroups.
        String groupFeedId = mGroups.get(position).getFeedId();
        if (isChoose) {
            // In chooser mode the group goes back under "feedId" and the screen closes instead of
            // opening the group.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("feedId", groupFeedId));
            activity.finish();
        } else {
            new FrameModuleRouter().openFrame(activity, cardFeedId, groupFeedId, title);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The composite is kept but unsubscribed; in RxJava 1 anything added to it afterwards is
        // cancelled at once, so the presenter is not reused after this.
        mSubscription.unsubscribe();
    }
}
