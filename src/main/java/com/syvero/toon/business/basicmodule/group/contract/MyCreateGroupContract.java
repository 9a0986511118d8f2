/*
 * Declares the view and presenter pair for a list screen of created groups, bound through
 * IBaseExtraView. The presenter takes list taps, long presses, both pull gestures and back. The
 * view receives feed lists, ends the refresh and shows short prompts.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The groups created under a card: a list pulled both ways, opened by tap, deleted by long press.
 */
public interface MyCreateGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void setData(List<TNPFeed> dataList);

        void showData(List<TNPFeed> data);

        void listViewRefreshComplete();

        /**
         * showDeleteDialog and deleteGroup carry the same position, cardId and groupId, so a
         * confirmed dialog can hand back exactly what it was shown.
         */
        void showDeleteDialog(int position, String cardId, String groupId);

        void showImageViewPromptShort(String message);

        void showTextViewPromptShort(String message);

        void refreshData();
    }

    interface Presenter extends IBasePresenter {
        void updateData();

        void onBackPressed();

        void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onListViewPullDownToRefresh();

        void onListViewPullUpToRefresh();

        void deleteGroup(int position, String cardId, String groupId);
    }
}
