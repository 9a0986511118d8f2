package com.syvero.toon.business.basicmodule.group.presenter;


import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.toon.logger.log.ToonLog;

import java.util.List;

/**
 * The user's groups as kept on the device: which card is in which group, and each group's cached
 * info.
 */
public class FeedGroupProvider {
    private static FeedGroupProvider mInstance;

    private FeedGroupProvider() {
    }

    public static synchronized FeedGroupProvider getInstance() {
        if (mInstance == null) {
            mInstance = new FeedGroupProvider();
        }
        return mInstance;
    }

    /**
     * Stores the group feeds; false when they could not be stored.
     */
    public boolean addGroupFeeds(List<GroupFeed> groupFeeds) {
        try {
            GroupFeedDBMgr.getInstance().addOrUpdateGroupFeeds(groupFeeds);
            return true;
        } catch (RuntimeException e) {
            ToonLog.log_e("FeedGroupProvider", "addGroupFeeds failed:" + e.getMessage());
            return false;
        }
    }

    /**
     * Takes the group out of the card's groups.
     */
    public void deleteMyGroup(GroupFeed groupFeed) {
        GroupFeedDBMgr.getInstance().deleteGroupFeed(groupFeed.getFeedId(), groupFeed.getCardFeedId());
    }

    /**
     * The group's cached info (its version among it), or null when none is kept.
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        return GroupInfoDBMgr.getInstance().getData1(feedId);
    }
}
