package com.syvero.toon.business.company.contract;

import android.content.Context;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

/**
 * Contract of a company's external contacts: the staff cards its organisation card names as the
 * people to contact.
 */
public interface StaffExternalContactsContract {

    interface View extends IBaseComView<Presenter> {
        /**
         * Shows the empty view for an empty (or null) list, else hides it.
         */
        void showNoDataView(List<StaffInfoBean> allExternalContacts);

        void showDeleteDialog(int position, Context context);

        void updateListItemView(int position);

        void setData(List<StaffInfoBean> staffInfoBeans);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void openExternalContactStaffDetail(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteExternalContact(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Removes the contact at the position (once confirmed).
         */
        void updateExternalContact(int position);

        void openAddExternalContactView();
    }

    interface Model {
        Observable<List<StaffDetailEntity>> getListExternalContact(TNPFeedIdInputForm form, String adminAccount, String authAdminKey);

        /**
         * Replaces the organisation card's (myFeedId) external contacts with the list given.
         */
        Observable<Object> updateExternalContact(TNPStaffContactForm form, String adminAccount, String authAdminKey);
    }
}
