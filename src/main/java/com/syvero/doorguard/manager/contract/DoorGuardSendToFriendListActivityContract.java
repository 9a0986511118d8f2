/*
 * Declares the presenter and view for choosing a contact. The presenter looks up staff feeds by
 * user id or searches contacts by keywords against a supplied feed list, and the view receives
 * TNPFeed lists.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface DoorGuardSendToFriendListActivityContract {
    /**
     * Unlike the other contracts, this presenter binds its view through the generic
     * IBasePresenter<View> type and declares no setView.
     */
    interface Presenter extends IBasePresenter<View> {

        void obtainStaffFeedByUserId(String userId);
        void getContactsByKeyWords(String keyWords, List<TNPFeed> search_list);

    }

    interface View extends IBaseExtraView<Presenter> {
        void upDataUI(List<TNPFeed> data);
        void setListViewData(List<? extends TNPFeed> tnpFeeds);
    }
}
