/*
 * Pairs a view with a presenter. loadGroup fills the view through showGroup, and save reads the
 * edited name, introduction and description back through the view's getters.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

/**
 * Editing a group's name, introduction and description.
 */
public interface GroupInfoEditContract {
    interface View extends IBaseExtraView<Presenter> {
        void showGroup(TNPGroupOutputForm group);

        String getName();

        String getIntroduction();

        String getDescription();

        /**
         * Lets the presenter report results or problems to the user as short text.
         */
        void showToast(String text);
    }

    interface Presenter extends IBasePresenter {
        void loadGroup();

        void save();
    }
}
