package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import rx.Observable;

/**
 * Contract of adding or editing one introduction tag of a company.
 */
public interface StaffDesTagAddContract {

    interface View extends IBaseComView<Presenter> {
        void showCurrentTagValue(String title);

        String getCurrentTagValue();
    }

    interface Presenter extends IBaseComPresenter<View> {
        void updateOrNewDesTag();

        /**
         * True when the screen adds a tag, false when it edits one.
         */
        boolean addTag();
    }

    interface Model {
        Observable<Object> addIntroductionTag(OrgIntroductionForm form, String adminAccount, String authAdminKey);

        Observable<Object> updateIntroductionTag(OrgIntroductionForm form, String adminAccount, String authAdminKey);
    }
}
