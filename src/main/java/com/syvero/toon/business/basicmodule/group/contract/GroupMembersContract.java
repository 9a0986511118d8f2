package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * A group's member cards: one is opened, or picked as the group's new leader.
 */
public interface GroupMembersContract {
    interface View extends IBaseExtraView<Presenter> {
        void showMembers(List<TNPFeed> members);

        void showToast(String text);
    }

    interface Presenter extends IBasePresenter {
        void loadMembers();

        void onItemClick(int position);
    }
}
