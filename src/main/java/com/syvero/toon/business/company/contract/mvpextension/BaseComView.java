package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Base of the company screens. It makes the presenter (initPresenter) and hands it the intent,
 * builds the title bar, inflates getLayoutId() as the content (container), then calls initView,
 * initAdapter and initListener once the content is on screen. Resume, results and destroy are
 * passed on to the presenter.
 */
public abstract class BaseComView<P extends IBaseComPresenter> extends BaseTitleActivity implements IBaseComView<P> {

    protected P presenter;
    /**
     * The inflated layout (container and contentView are the same view).
     */
    protected View container;
    protected View contentView;

    protected abstract void initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initAdapter() {
    }

    protected abstract void initListener();

    @Override
    public void initDataFromFront() {
        initPresenter();
        if (presenter != null) {
            presenter.onCreatePresenter(getIntent());
        }
    }

    @Override
    public View onCreateContentView() {
        container = LayoutInflater.from(this).inflate(getLayoutId(), null);
        contentView = container;
        return container;
    }

    @Override
    public void initDataForActivity() {
        initView();
        initAdapter();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResumePresenter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroyPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(text);
    }

    @Override
    public void showTextViewPrompt(int textId) {
        ToastUtil.showTextViewPrompt(textId);
    }

    @Override
    public void openFrontView() {
        finish();
    }

    @Override
    public void openFrontViewWithData(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }
}
