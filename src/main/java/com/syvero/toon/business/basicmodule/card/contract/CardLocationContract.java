package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

/**
 * The screen that sets whether my card shows a location (lbsStatus 1) and which position it is.
 */
public interface CardLocationContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Closes the screen with RESULT_OK, handing back the status and position.
         */
        void setResultAndFinish();

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Saves the status and position on the card of feedId, or only hands them back without one.
         */
        void saveLocation(String feedId, int lbsStatus, String locationCoordinate, String locationDetail, String adCode);
    }

    interface Model {
        void updateCard(TNPUpdateCardInput form, ToonModelListener<TNPUpdateCardResult> modelListener);
    }
}
