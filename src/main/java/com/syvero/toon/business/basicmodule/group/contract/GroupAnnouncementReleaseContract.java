/*
 * Covers posting a new announcement. The Presenter gets the current and maximum word counts to
 * choose the right-button color, which the View receives as an int, and sends title and summary on
 * the right-button click. The Model's create request returns an rx Observable of Object.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.business.basicmodule.group.bean.TNPGruopAfficheInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface GroupAnnouncementReleaseContract {
    interface Presenter extends IBasePresenter {
        void dealRightColor(int wordNumber, int maxWordNumber);

        void rightButtonClick(String title, String summary);
    }

    interface View extends IBaseExtraView {
        void setRightColor(int rightColor);
    }

    interface Model {
        Observable<Object> createGroupAnnouncement(TNPGruopAfficheInputForm gruopAfficheInputForm);
    }
}
