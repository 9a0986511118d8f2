package com.syvero.toon.business.company.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

/**
 * Contract of one tab of a company's staff list: the staff cards of one use status, kept locally
 * and fetched again on pull.
 */
public interface StaffListFContract {

    interface View extends IBaseComView<Presenter> {
        /**
         * The use status the tab lists: "1" issued, "2" waiting, "0,3" not issued or taken back.
         */
        String getFragmentIndex();

        void showStaffData(List<StaffDetailEntity> staffDatas);

        void pullRefreshComplete();

        void setStaffEmpty(int resId, String nofText);

        void setLetterViewVisible(boolean visible);

        void notifyDataChange();

        void setStaffSize(String size);

        boolean isResumeFragment();

        void RefreshListViewForData();

        void initialize(boolean initialize);

        boolean isInitalize();
    }

    interface Presenter extends IBaseComPresenter<View> {
        /**
         * Shows the tab's cards, from the local list when it has them.
         */
        void loadData();

        /**
         * Fetches the tab's cards from the server.
         */
        void updateStaffInfoLv();

        void openDetailStaffInfoView(AdapterView<?> parent, int position, long id);

        void clearStaffDataInCache();
    }

    interface Model {
        Observable<List<StaffDetailEntity>> getListStaffByAdmin(TNPStaffByAdminForm form, String adminAccount, String authAdminKey);
    }
}
