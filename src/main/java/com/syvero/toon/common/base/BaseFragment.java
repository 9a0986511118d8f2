package com.syvero.toon.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Base of the app's fragments: a status-bar spacer (mViewTop), a title bar and its divider over
 * the content, and the no-data layer over the content. onCreateView calls onCreateHeader, which may return null, then onCreateContentView;
 * onShow runs each time the fragment resumes.
 */
public abstract class BaseFragment extends Fragment {

    protected Header mHeader;
    protected View mContentView;
    protected View mDivideLine;
    protected View mViewTop;

    private RelativeLayout mHeaderContainer;
    private View mNoDataView;
    private Dialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_base_fragment, container, false);
        mViewTop = root.findViewById(R.id.view_top);
        mViewTop.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mHeaderContainer = (RelativeLayout) root.findViewById(R.id.header_container);
        mDivideLine = root.findViewById(R.id.divide_line);
        mNoDataView = root.findViewById(R.id.no_data_layer);
        mHeader = onCreateHeader(mHeaderContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ((FrameLayout) root.findViewById(R.id.content_container)).addView(mContentView, 0);
        }
        return root;
    }

    protected abstract Header onCreateHeader(RelativeLayout container);

    protected abstract View onCreateContentView();

    /**
     * Hides the title bar and its divider.
     */
    protected void hideTitleView() {
        mHeaderContainer.setVisibility(View.GONE);
        mDivideLine.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the title bar's container.
     */
    protected void setHeaderVisibility(int visibility) {
        mHeaderContainer.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    /**
     * Called each time the fragment comes to the front.
     */
    protected void onShow() {
    }

    public void showLoadingDialog(boolean isBlockBack) {
        dismissLoadingDialog();
        if (getActivity() != null && !getActivity().isFinishing()) {
            mLoadingDialog = BaseTitleActivity.createLoadingDialog(getActivity(), isBlockBack, null);
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Covers the content with a picture and the string resource named textKey.
     */
    public void showNoDataView(int drawableId, String textKey, int width, int height) {
        BaseTitleActivity.showNoData(mNoDataView, drawableId, textKey, width, height);
    }

    public void dismissNoDataView() {
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
