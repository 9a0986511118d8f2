package com.syvero.toon.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Base of the screens with a title bar over a content view. onCreate calls the hooks in this
 * order: initDataFromFront, onCreateHeader, onCreateContentView, initDataForActivity,
 * setViewListener. It also gives the loading dialog and the loading / no-data layer that covers
 * the content.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    protected Header mHeader;
    protected View mContentView;

    private View mNoDataView;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_title_activity);
        initDataFromFront();
        mHeader = onCreateHeader((RelativeLayout) findViewById(R.id.header_container));
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ((FrameLayout) findViewById(R.id.content_container)).addView(mContentView, 0);
        }
        mNoDataView = findViewById(R.id.no_data_layer);
        initDataForActivity();
        setViewListener();
    }

    /**
     * Reads what the opening screen passed, before any view is made.
     */
    public void initDataFromFront() {
    }

    /**
     * Builds the title bar into the given container; may return null for a screen without one.
     */
    public abstract Header onCreateHeader(RelativeLayout container);

    public abstract View onCreateContentView();

    /**
     * Starts loading the screen's data once its views exist.
     */
    public void initDataForActivity() {
    }

    public void setViewListener() {
    }

    /**
     * Shows or hides the title bar's container.
     */
    public void setHeaderVisibility(int visibility) {
        findViewById(R.id.header_container).setVisibility(visibility);
    }

    public Header getHeader() {
        return mHeader;
    }

    public void toastTest(String text) {
        ToastUtil.showTextViewPrompt(this, text);
    }

    /**
     * @param isBlockBack true keeps the dialog up when back is pressed
     */
    public void showLoadingDialog(boolean isBlockBack) {
        showLoadingDialog(isBlockBack, null);
    }

    public void showLoadingDialog(boolean isBlockBack, String text) {
        dismissLoadingDialog();
        if (!isFinishing()) {
            mLoadingDialog = createLoadingDialog(this, isBlockBack, text);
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
     * Covers the content with a spinner until dismissNoDataView.
     */
    public void showLoadingNoData(boolean show) {
        if (!show) {
            dismissNoDataView();
            return;
        }
        mNoDataView.findViewById(R.id.no_data_loading).setVisibility(View.VISIBLE);
        mNoDataView.findViewById(R.id.no_data_image).setVisibility(View.GONE);
        mNoDataView.findViewById(R.id.no_data_text).setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the content with a picture and a line of text.
     *
     * @param drawableId the picture
     * @param textKey    name of the string resource to show under it
     * @param width      picture width in pixels, or a ViewGroup.LayoutParams constant
     * @param height     picture height in pixels, or a ViewGroup.LayoutParams constant
     */
    public void showNoDataView(int drawableId, String textKey, int width, int height) {
        showNoData(mNoDataView, drawableId, textKey, width, height);
    }

    /**
     * Fills the no-data layer (common_no_data_layer) with the picture and text and shows it.
     */
    static void showNoData(View noDataView, int drawableId, String textKey, int width, int height) {
        Context context = noDataView.getContext();
        ImageView image = (ImageView) noDataView.findViewById(R.id.no_data_image);
        image.setImageResource(drawableId);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
        image.setVisibility(View.VISIBLE);
        TextView text = (TextView) noDataView.findViewById(R.id.no_data_text);
        int textId = TextUtils.isEmpty(textKey) ? 0 : context.getResources().getIdentifier(textKey, "string", context.getPackageName());
        text.setText(textId == 0 ? null : context.getString(textId));
        text.setVisibility(View.VISIBLE);
        noDataView.findViewById(R.id.no_data_loading).setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    public void dismissNoDataView() {
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * The app's loading dialog: a spinner and an optional line of text.
     */
    static Dialog createLoadingDialog(Context context, boolean isBlockBack, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.common_loading_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.loading_text);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(!isBlockBack);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
