/*
 * Pairs a view, a presenter and a model. The presenter acts on leader change and delete, and the
 * view shows short prompts. The model's removeGroup returns an RxJava Observable whose item type
 * is only Object.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import rx.Observable;

/**
 * A group's other settings: hand the group to another leader, or delete it.
 */
public interface GroupOtherSettingContract {
    interface View extends IBaseExtraView<Presenter> {
        void showTextViewPromptShort(String text);
    }

    interface Presenter extends IBasePresenter {
        void changeGroupLeader();

        void deleteGroup();

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<Object> removeGroup(TNPRemoveGroupInput inputForm);
    }
}
