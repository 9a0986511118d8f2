package com.syvero.toon.common.base;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Base of the screens that switch fragments: it holds the loading dialog their fragments show and
 * cancel.
 */
public class BaseSwitchActivity extends AppCompatActivity {
    private Dialog mLoadingDialog;

    public void showLoadingDialog(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
