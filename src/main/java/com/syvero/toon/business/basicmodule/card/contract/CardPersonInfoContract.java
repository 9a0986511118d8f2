/*
 * Splits the screen that shows another's card. The Presenter's loadCard takes a feedId, the
 * Model's getListCard returns an Observable of that card's TNPGetListCardResult, and the View's
 * showCard displays it.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import rx.Observable;

/**
 * The screen that shows another's card.
 */
public interface CardPersonInfoContract {

    interface View extends IBaseExtraView<Presenter> {
        void showCard(TNPGetListCardResult card);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadCard(String feedId);
    }

    interface Model {
        Observable<TNPGetListCardResult> getListCard(Context context, String feedId);
    }
}
