package com.syvero.toon.common.base;

/**
 * A view that also shows a loading dialog for its presenter.
 */
public interface IBaseExtraView<P> extends IBaseView<P> {

    void showLoadingDialog(boolean isBlockBack);

    void dismissLoadingDialog();
}
