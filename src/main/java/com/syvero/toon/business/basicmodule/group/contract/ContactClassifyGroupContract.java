/*
 * Pairs a view with a presenter. The presenter loads a category's groups page by page and hands
 * each page to the view, which shows the list, an empty state or a refresh.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * The groups of one category, page by page.
 */
public interface ContactClassifyGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void updateListView(List<DiscoveryListBean> result);

        void showEmptyData();

        void refreshListView();
    }

    interface Presenter extends IBasePresenter {
        void loadGroupData(String categoryId, String categoryName);

        void getData(int page);

        /**
         * Returns the presenter's current page number, the same paging that getData takes.
         */
        int getCurrentPager();

        void onAroundItemClick(TendsSearchGroupAdapter adapter, int position);
    }
}
