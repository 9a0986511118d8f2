package com.syvero.toon.common.base;

import android.content.Context;

/**
 * The view half of a contract: it is handed the presenter that drives it and gives that presenter
 * a context.
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    Context getContext();
}
