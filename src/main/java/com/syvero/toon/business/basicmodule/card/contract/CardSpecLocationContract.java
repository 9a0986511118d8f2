package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * The screen that picks one of the user's common positions as the card's location.
 */
public interface CardSpecLocationContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Shows the positions with the one at position chosen.
         */
        void showLocationDetail(List<TNPUserCommonPosition> locations, int position);

        void showToast(String toast);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadData(String locationDetail);

        void addLocation();

        void changeLocationDetail(int position);

        void saveData();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
