/*
 * Asks the group service for the user's group feeds changed since the stored "group" version,
 * applies each change to the local group feed store, and saves the version the server returns. The
 * outcome is reported through an optional promise. The request runs on an io thread, while the
 * store and version updates happen on the main thread.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.bean.TNPGroupFeedIncrementOutput;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.service.TNPGroupService;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Brings the local list of the user's groups up to date: asks for what changed for the user's
 * cards since the version last synced ("group"), keeps what is still linked, drops what is gone
 * and stores the new version.
 */
public class GroupIncrement {
    /**
     * Key under which the last synced version is stored and read back.
     */
    private static final String VERSION_NAME = "group";

    /**
     * Resolves the promise with the number of group feeds that changed, or rejects it when the
     * server gave none.
     */
    public void incrementUpdateGroupFeeds(final VPromise promise) {
        String version = VersionDBManager.getInstance().getVersion(VERSION_NAME);
        // The ids of the user's cards returned for an empty type string are sent with the request.
        List<String> cardFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("");
        Map<String, Object> input = new HashMap<>();
        input.put("cardFeedIds", cardFeedIds);
        // With no stored version the request asks from "0".
        input.put("version", version == null ? "0" : version);
        TNPGroupService.<TNPGroupFeedIncrementOutput>request("/user/getListMyGroupFeed", input, TNPGroupFeedIncrementOutput.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupFeedIncrementOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            // The error is wrapped and the version is left untouched, so the next
                            // call asks for the same changes again.
                            promise.reject(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(TNPGroupFeedIncrementOutput output) {
                        List<GroupFeed> kept = new ArrayList<>();
                        // A missing list counts as no changes; changed is the number of entries
                        // the server returned, deletions and updates together.
                        int changed = output.getList() == null ? 0 : output.getList().size();
                        for (int i = 0; i < changed; i++) {
                            GroupFeed groupFeed = output.getList().get(i);
                            // An isDel of "0" removes the feed for that card from the store; any
                            // other value, null included, puts the feed on the list to save.
                            if ("0".equals(groupFeed.getIsDel())) {
                                GroupFeedDBMgr.getInstance().deleteGroupFeed(groupFeed.getFeedId(), groupFeed.getCardFeedId());
                            } else {
                                kept.add(groupFeed);
                            }
                        }
                        // Kept feeds are written in one call after the loop.
                        GroupFeedDBMgr.getInstance().addOrUpdateGroupFeeds(kept);
                        // The version moves forward only after the store has been updated.
                        VersionDBManager.getInstance().replace(VERSION_NAME, output.getVersion());
                        if (promise != null) {
                            promise.resolve(changed);
                        }
                    }
                });
    }
}
