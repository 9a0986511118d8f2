/*
 * Declares a view with two choice states and a presenter that sets the initial type, handles the
 * two taps and takes the returned activity result; the view is bound to this Presenter type
 * through IBaseView.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Whether the group shows no location or a chosen one.
 */
public interface GroupSurroundLocationContract {
    interface View extends IBaseView<Presenter> {
        void setHiddenLocationChoose();

        void setLocationChoose();
    }

    interface Presenter extends IBasePresenter {
        void setType();

        void onHiddenLocationClick();

        void onToLocationClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
