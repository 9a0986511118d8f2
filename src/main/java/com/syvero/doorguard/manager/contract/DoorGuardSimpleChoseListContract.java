/*
 * Declares the presenter and view for a searchable list of DoorGuardSimpleChoseListActivity.Bean
 * items. The presenter takes a search string and the bean list, and the view receives the matching
 * beans.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public interface DoorGuardSimpleChoseListContract {
    interface Presenter extends IBasePresenter {
        void getSearchList(String mCurrentFee, ArrayList<DoorGuardSimpleChoseListActivity.Bean> beans);

        /**
         * The view is bound through this explicit setter, because IBasePresenter is used here
         * without a type argument.
         */
        void setView(View view);
    }

    interface View extends IBaseExtraView<Presenter> {
        void onSearchResult(List<DoorGuardSimpleChoseListActivity.Bean> communities);
    }
}
