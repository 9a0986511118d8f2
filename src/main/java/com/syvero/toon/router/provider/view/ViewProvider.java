package com.syvero.toon.router.provider.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The app's shared views opened through the router.
 */
@RouterModule(host = "viewProvider", scheme = "toon")
public class ViewProvider implements IRouter {

    /**
     * A two-button dialog: resolves 1 for the right-hand (confirm) button, 2 for the left-hand
     * one, 3 when it is cancelled by back or a tap outside, which isNotCancel forbids.
     */
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message, String btnLeftContent,
                            String btnRightContent, boolean isNotCancel, final VPromise promise) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(btnLeftContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promise.resolve(2);
                    }
                })
                .setPositiveButton(btnRightContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promise.resolve(1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        promise.resolve(3);
                    }
                })
                .setCancelable(!isNotCancel)
                .show();
    }

    /**
     * A notice with one button that closes it.
     */
    @RouterPath("/dialogUtilsOneBtn")
    public void dialogUtilsOneBtn(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
