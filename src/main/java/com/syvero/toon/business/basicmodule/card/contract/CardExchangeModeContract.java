package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

/**
 * The screen that sets how others exchange cards with mine: 1 open, 2 by request, 3 hidden.
 */
public interface CardExchangeModeContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Closes the screen with RESULT_OK once the mode is saved.
         */
        void setResultAndFinish();

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void saveExchangeMode(String feedId, int joinMethod);
    }

    interface Model {
        void updateCard(TNPUpdateCardInput form, ToonModelListener<TNPUpdateCardResult> modelListener);
    }
}
