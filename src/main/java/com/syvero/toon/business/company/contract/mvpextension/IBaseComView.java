package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseView;

/**
 * The view half of the company screens' contracts: besides its presenter and context it shows the
 * loading dialog, the no-data layer and prompts, and closes itself (with a result).
 */
public interface IBaseComView<P> extends IBaseView<P> {

    void showLoadingDialog(boolean isBlockBack);

    void dismissLoadingDialog();

    /**
     * Covers the content with a picture and the string named textKey, sized width x height.
     */
    void showNoDataView(int drawableId, String textKey, int width, int height);

    void dismissNoDataView();

    void showTextViewPrompt(String text);

    void showTextViewPrompt(int textId);

    /**
     * Closes the screen.
     */
    void openFrontView();

    /**
     * Closes the screen with a result for the one that opened it.
     */
    void openFrontViewWithData(int resultCode, Intent data);

    String getTag();
}
