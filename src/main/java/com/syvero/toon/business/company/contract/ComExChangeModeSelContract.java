package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

/**
 * Contract of choosing how others may exchange cards with a card: open (1), on application (2)
 * or private (3).
 */
public interface ComExChangeModeSelContract {

    interface View extends IBaseComView<Presenter> {
    }

    interface Presenter extends IBaseComPresenter<View> {
        /**
         * The mode the card has now, as text.
         */
        String getJoinMethod();

        /**
         * Hands the chosen mode back to the card's screen.
         */
        void updateData(String mode);

        boolean isStaffExchangeMode();
    }
}
