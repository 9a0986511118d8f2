package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.AttachFieldEntity;

import java.util.List;

import rx.Observable;

/**
 * Contract of a card's other contact ways (phone, email, IP address, address): shown to anyone,
 * edited by the company admin (aspect 3), and used to call, text, mail or save the contact.
 */
public interface ComOtherLinkWayContract {

    interface View extends IBaseComView<Presenter> {
        /**
         * The card's contact fields; cardType 1 is a staff card, 2 an organisation card.
         */
        void showVcardData(List<AttachFieldEntity> data, int cardType);

        /**
         * Lays the screen out for the viewer's aspect (3 the card's own admin).
         */
        void showCardBaseInfoType(int aspect);

        void showInitDataView(String showTitle, String showUri);

        void showBackDialog();
    }

    interface Presenter extends IBaseComPresenter<View> {
        int getAspect();

        boolean isOrgAdmin();

        int getCardType();

        String getFeedId();

        /**
         * Saves the changed fields of an organisation card (null: the input was refused).
         */
        void updateOrgData(List<TNPAttachFieldForm> fields);

        void updateStaffData(List<TNPAttachFieldForm> fields);

        void callPhone(String phone);

        void sendMessage(String phone);

        void sendEmail(String email);

        /**
         * Offers to save the card as a phone contact.
         */
        void goToMore(String title, String phone, String email);
    }

    interface Model {
        Observable<CompanyDataEntity<AttachFieldEntity>> getListOrgAttachField(TNPFeedIdInputForm form, String adminAccount,
                                                                              String authAdminKey);

        Observable<Object> updateOrgAttachField(TNPFieldListInputForm form, String adminAccount, String authAdminKey);

        Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm form);

        Observable<Object> updateStaffAttachField(TNPFieldListInputForm form, String adminAccount, String authAdminKey);
    }
}
