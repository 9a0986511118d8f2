/*
 * Splits the card level screen. The Presenter's loadLevel takes a feedId, the Model returns the
 * score info and the percent as two separate Observables, and the View shows each one through
 * showScore and showPercent.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * The screen of my card's score and level, and how it stands among all cards.
 */
public interface CardLevelContract {

    interface View extends IBaseExtraView<Presenter> {
        void showScore(TNPGetCardScoreInfoOutput score);

        void showPercent(TNPGetPercentInfoOutput percent);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadLevel(String feedId);
    }

    interface Model {
        /**
         * Takes the card owner's id as well as the feedId. getPercentInfo below takes only the
         * feedId.
         */
        Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId, String feedOwnerId);

        Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId);
    }
}
