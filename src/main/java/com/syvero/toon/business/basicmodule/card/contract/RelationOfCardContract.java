package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The screen where I pick one of my cards to exchange with another card or to apply to a group
 * with, and send it with a comment.
 */
public interface RelationOfCardContract {

    interface View extends IBaseExtraView<Presenter> {
        void setTitle(String title);

        /**
         * Shows my cards with the one of cardFeedId chosen.
         */
        void showCardData(List<TNPFeed> cards, String cardFeedId);

        /**
         * Shows the send part: the comment box with hint etContent (none when null), the tip, the
         * comment's length limit.
         */
        void showMyCard(String etContent, String tipContent, int maxLength, int entryType, String cardFeedId);

        /**
         * The comment typed, or null when the comment box is not shown.
         */
        String getComment();

        void showLoadDialog(boolean isBlockBack, String text);

        void showNoDataView(int drawableId, String textKey, int width, int height);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void getJoinMethod();

        void getRelationCardList();

        void listOnItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id);

        void rightButtonClick();
    }
}
