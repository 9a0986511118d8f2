package com.syvero.toon.common.base;

/**
 * A view that also shows a loading dialog and a no-data picture for its presenter.
 */
public interface IBaseExtraView<P> extends IBaseView<P> {

    void showLoadingDialog(boolean isBlockBack);

    void dismissLoadingDialog();

    /**
     * Covers the content with a picture and the string resource named textKey.
     */
    void showNoDataView(int drawableId, String textKey, int width, int height);
}
