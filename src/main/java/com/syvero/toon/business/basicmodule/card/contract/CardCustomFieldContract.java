package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import rx.Observable;

/**
 * The screen that adds, edits or deletes a custom field (a name and a value) of my card.
 */
public interface CardCustomFieldContract {

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String toast);

        /**
         * Closes the screen with the result: type 1 added, 2 edited, 3 deleted.
         */
        void setResultAndFinish(int type, CustomFieldBean field);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Adds the field, or saves it in place of field when that is given.
         */
        void saveField(String feedId, CustomFieldBean field, String name, String value);

        void deleteField(String feedId, CustomFieldBean field);
    }

    interface Model {
        Observable<TNPCreateCustomFieldResult> createCustomField(TNPCustomFieldInput form);

        Observable<Object> updateCustomField(TNPCustomFieldInput form);

        Observable<Object> deleteCustomField(TNPCustomFieldInput form);
    }
}
