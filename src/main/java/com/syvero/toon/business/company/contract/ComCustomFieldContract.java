package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import rx.Observable;

/**
 * Contract of adding, editing or deleting one custom field (a name and a value) of a staff card.
 */
public interface ComCustomFieldContract {

    interface View extends IBaseComView<Presenter> {
        void showDeleteButton(boolean show);

        void showFieldName(String fieldName);

        void showFieldValue(String fieldValue);

        /**
         * Lets the commit button be pressed or not.
         */
        void updateCommitStatus(boolean enable);

        /**
         * Asks whether to delete the field; its cancel-side answer is Presenter.onDialogCancelClick.
         */
        void showDeleteDialog();
    }

    interface Presenter extends IBaseComPresenter<View> {
        String getTitle();

        void commitData(String fieldName, String fieldValue);

        void deleteCustomField();

        void onDialogCancelClick();
    }

    interface Model {
        Observable<StaffCustomFieldOutput> addStaffCustomField(StaffCustomFieldAddForm form, String adminAccount, String authAdminKey);

        Observable<Object> updateStaffCustomField(StaffCustomFieldUpdateForm form, String adminAccount, String authAdminKey);

        Observable<Object> deleteStaffCustomField(StaffCustomFieldDeleteForm form, String adminAccount, String authAdminKey);
    }
}
