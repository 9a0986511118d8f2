package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;

/**
 * The presenter half of the company screens' contracts: it is told what the screen was opened
 * with, when the screen comes to the front and what the screens it opened gave back.
 */
public interface IBaseComPresenter<V> extends IBasePresenter<V> {

    void onCreatePresenter(Intent intent);

    void onResumePresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
