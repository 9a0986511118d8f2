package com.syvero.search.mvp.view.impl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * Base of the search screens: a title bar over the content that getView makes, and the presenter
 * that bindPresenter makes, attached to the screen before any hook runs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseTitleActivity {
    private P presenter;
    /**
     * The parent the content view is made for.
     */
    protected ViewGroup container;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = bindPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    public abstract P bindPresenter();

    public P getPresenter() {
        return presenter;
    }

    /**
     * The screen's content.
     */
    public abstract View getView();

    @Override
    public View onCreateContentView() {
        container = (ViewGroup) findViewById(R.id.content_container);
        return getView();
    }

    /**
     * Leaves the screen, as the back button does.
     */
    public void onBackaPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
