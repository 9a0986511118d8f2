/*
 * Keeps one loading dialog per activity. It is created on the first showLoadingDialog and reused,
 * with its cancelability reset on each call. cancelLoadingDialog hides it, and onDestroy also
 * drops it.
 */
package com.syvero.toon.common.base;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that switch fragments: it holds the loading dialog their fragments show and
 * cancel.
 */
public class BaseSwitchActivity extends AppCompatActivity {
    private Dialog mLoadingDialog;

    public void showLoadingDialog(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = BaseTitleActivity.createLoadingDialog(this, !cancelable, null);
        }
        // Needed because the dialog is reused; otherwise the cancelability from the first call
        // would stick.
        mLoadingDialog.setCancelable(cancelable);
        // No dialog is shown for an activity that is already finishing.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        cancelLoadingDialog();
        mLoadingDialog = null;
        super.onDestroy();
    }
}
