package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The groups a card created or joined; one is opened, or picked in the chooser.
 */
public interface ContactGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void showGroups(List<TNPFeed> groups);
    }

    interface Presenter extends IBasePresenter {
        void loadGroups();

        void onItemClick(int position);
    }
}
