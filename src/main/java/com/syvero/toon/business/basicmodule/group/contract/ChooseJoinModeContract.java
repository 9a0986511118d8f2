/*
 * Defines the three roles of the join-mode screen. The View shows one of three choices, open,
 * validate or application; the Presenter switches between them, handles the right button and
 * back-with-data presses, and reports the chosen mode through getEnrollType. The Model sends an
 * update form and returns an rx Observable of TNPCreateGroupOutputForm.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import rx.Observable;

public interface ChooseJoinModeContract {
    interface View extends IBaseExtraView<Presenter> {
        void showOpenChoose();

        void showValidateChoose();

        void showApplicationChoose();

        void showToast(String toast);
    }

    interface Presenter extends IBasePresenter {
        void changeOpenChoose();

        void changeValidateChoose();

        void changeApplicationChoose();

        void onRightButtonPressed();

        void onBackWithDatePressed();

        String getEnrollType();
    }

    interface Model {
        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm createGroupInputForm);
    }
}
