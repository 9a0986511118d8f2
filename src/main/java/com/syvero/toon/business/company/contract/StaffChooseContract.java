/*
 * Defines the contract for choosing staff from a list. The model fetches selectable staff as
 * StaffDetailEntity items and saves contacts, both as rx Observables. The view only receives
 * StaffInfoBean items through setData. The presenter takes selection changes per position, has a
 * single select-all flag and a separate method that pushes the selection out.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

public interface StaffChooseContract {
    interface View extends IBaseComView<Presenter> {//TODO 只有一个展示的方法

        /**
         * 展示员工选择的列表数据
         *
         * @param data
         */
        void setData(List<StaffInfoBean> data);

    }

    /**
     * Both methods take two String settings, but in a different order: URL then app id for
     * getListStaffByAdmin, and app id then URL for saveStaffContact. Swapped arguments would still
     * compile.
     */
    interface Model {

        /**
         * 提供可选员工列表的接口的网络请求
         *
         * @param tnpStaffByAdminForm
         * @param URL_FIND_STAFF_BY_ADMIN
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<List<StaffDetailEntity>> getListStaffByAdmin(TNPStaffByAdminForm tnpStaffByAdminForm, String URL_FIND_STAFF_BY_ADMIN, String SDK_BOX_APP_ID);

        /**
         * 多个员工名片分发接口的网络请求
         *
         * @param tnpStaffContactForm
         * @param SDK_BOX_APP_ID
         * @param URL_SAVE_ATTACH_FIELD
         * @return
         */
        Observable<Object> saveStaffContact(TNPStaffContactForm tnpStaffContactForm, String SDK_BOX_APP_ID, String URL_SAVE_ATTACH_FIELD);
    }

    interface Presenter extends IBaseComPresenter<View> {//TODO 业务逻辑的实现

        void setCheckAllCancel(boolean cancel);

        void updateSelectedStaff2Net();

        /**
         * Selection is keyed by the list position pos, not by a staff object.
         */
        void updateSelectedStaff(int pos, boolean selected);
    }

}
