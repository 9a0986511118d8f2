/*
 * Declares the view and presenter pair for searching groups by number, bound through
 * IBaseExtraView. The presenter takes the typed number and item taps. The view shows the results,
 * an empty view, a toast, or a drawable with a tip.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * Finding a group by its number: the groups found, or an empty view.
 */
public interface SearchGroupByGroupNumContract {
    interface View extends IBaseExtraView<Presenter> {
        void showSearchGroup(List<DiscoveryListBean> dataList);

        void showOrHideSoft(boolean isShow);

        void setViewData(int drawableId, String tip);

        void showToast(String prompt);

        void showEmptyView(boolean isShow);
    }

    interface Presenter extends IBasePresenter {
        void setSearchGroup(String groupNo);

        /**
         * The tapped entry arrives as the adapter itself plus a position, not as the item.
         */
        void setItemClick(TendsSearchGroupAdapter adapter, int position);
    }
}
