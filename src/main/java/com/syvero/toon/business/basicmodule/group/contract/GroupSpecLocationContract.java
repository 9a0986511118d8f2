/*
 * Declares the view and presenter pair for a location-picking screen, with the view bound to this
 * Presenter type through IBaseExtraView. The presenter loads the positions and answers list taps,
 * the add-address button, back and activity results. The view receives the list with an index to
 * mark, enables or disables its right button, and shows text prompts.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * Picking the group's location from the user's common positions, or adding a new one.
 */
public interface GroupSpecLocationContract {
    interface View extends IBaseExtraView<Presenter> {
        void isRightBtnEnable(boolean isEnable);

        void setAdapterData(List<TNPUserCommonPosition> locationList, int position);

        void setPosition(int position);

        void showTextViewPrompt(String text);
    }

    interface Presenter extends IBasePresenter {
        void loadData();

        boolean isChoose();

        void saveCardLocation();

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onAddNewAddressClick();

        void onBackButtonClick();

        /**
         * Unlike Android's own callback, this takes no result code, so the implementer gets only
         * the request code and the returned Intent.
         */
        void onActivityResult(int requestCode, Intent data);
    }
}
