/*
 * Builds each company tab page in a fixed order: onAttach keeps the context, onCreate has the
 * subclass set presenter and starts it, and onCreateContentView stacks the subclass layout under a
 * shared no-data layer. Every forwarded lifecycle call checks presenter for null, because
 * onDestroy clears it. The no-data layer holds a spinner, an image and a text, and each show
 * method picks which of them are visible.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Base of the company tab fragments. The presenter is made in onCreate and handed the fragment's
 * arguments as an intent; the content is getLayoutId() under a no-data layer, and initView,
 * initAdapter and initListener run once it is inflated. Each resume and each result the host
 * screen hands on is passed on to the presenter.
 */
public abstract class BaseComFragmentView<P extends IBaseComPresenter> extends BaseFragment implements IBaseComView<P> {

    protected P presenter;
    /**
     * Set in onAttach, which comes before onCreate, so it is ready when the content is inflated
     * and when showNoDataView looks up string names.
     */
    protected Context context;
    /**
     * Null until onCreateContentView runs; showLoadingNoData and showNoDataView use it without a
     * check, so they must be called after the content is built.
     */
    private View mNoDataLayer;

    /**
     * Must assign presenter; if it stays null, the fragment forwards nothing.
     */
    protected abstract void initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    protected void initAdapter() {
    }

    protected void initListener() {
    }

    /**
     * Called by the host screen when this fragment's tab is picked.
     */
    public void onTabClick() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreatePresenter; the arguments are copied as extras of
        // a new Intent, or null is passed when there are none.
        initPresenter();
        if (presenter != null) {
            presenter.onCreatePresenter(getArguments() == null ? null : new Intent().putExtras(getArguments()));
        }
    }

    @Override
    protected View onCreateContentView() {
        // Children of a FrameLayout overlap, so the no-data layer, added second, lies over the
        // content.
        FrameLayout frame = new FrameLayout(context);
        // With attachToRoot false the view gets the frame's layout parameters but is not added;
        // the next line adds it.
        View content = LayoutInflater.from(context).inflate(getLayoutId(), frame, false);
        frame.addView(content);
        mNoDataLayer = LayoutInflater.from(context).inflate(R.layout.common_no_data_layer, frame, false);
        frame.addView(mNoDataLayer);
        // These run after both children are in the frame, so initView finds the content's views
        // and the no-data layer already exists.
        initView(content);
        initAdapter();
        initListener();
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResumePresenter();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroyPresenter();
            // Cleared after destroying, so a later result or resume is not handed to a finished
            // presenter.
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Covers the content with a spinner until dismissNoDataView.
     */
    public void showLoadingNoData(boolean show) {
        if (!show) {
            dismissNoDataView();
            return;
        }
        mNoDataLayer.findViewById(R.id.no_data_loading).setVisibility(View.VISIBLE);
        mNoDataLayer.findViewById(R.id.no_data_image).setVisibility(View.GONE);
        mNoDataLayer.findViewById(R.id.no_data_text).setVisibility(View.GONE);
        mNoDataLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataView(int drawableId, String textKey, int width, int height) {
        ImageView image = (ImageView) mNoDataLayer.findViewById(R.id.no_data_image);
        image.setImageResource(drawableId);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setVisibility(View.VISIBLE);
        // textKey names a string resource in the app's package; an empty key or an unknown name
        // gives id 0, and the text is then cleared.
        int textId = TextUtils.isEmpty(textKey) ? 0 : getResources().getIdentifier(textKey, "string", context.getPackageName());
        ((TextView) mNoDataLayer.findViewById(R.id.no_data_text)).setText(textId == 0 ? null : getString(textId));
        mNoDataLayer.findViewById(R.id.no_data_text).setVisibility(View.VISIBLE);
        mNoDataLayer.findViewById(R.id.no_data_loading).setVisibility(View.GONE);
        mNoDataLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNoDataView() {
        if (mNoDataLayer != null) {
            mNoDataLayer.setVisibility(View.GONE);
        }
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
        // Finishes the host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void openFrontViewWithData(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
        getActivity().finish();
    }
}
