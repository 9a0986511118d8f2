package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.tangxiaolv.router.VPromise;

import rx.Observable;

/**
 * The screen that creates a card of mine.
 */
public interface CreateCardContract {

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String toast);

        /**
         * Closes the screen once the card of feedId is made.
         */
        void onCardCreated(String feedId);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void createCard(String title, String subtitle);
    }

    interface Model {
        Observable<TNPCardCreateResult> createCard(TNPCardInputForm form);

        /**
         * Syncs the common interests a new card picks from.
         */
        void getSocialInterest(VPromise promise);
    }
}
