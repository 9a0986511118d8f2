/*
 * Turns each dialog variant into one call to the view provider's "/dialogUtils" route, with the
 * title, the message, both button texts and whether the dialog may be cancelled packed into a
 * parameter map. The public variants differ only in what they fill in: a null title for the
 * untitled ones, a null left text for the one-button ones, and isNotCancel true only for the
 * NoCancle one. The provider's answer is turned back into a call on the given DialogViewListener.
 */
package com.syvero.toon.business.company.router;

import android.content.Context;

import com.syvero.org.R;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's dialogs through the view provider: its answer 1 is the right-hand (confirm)
 * button, 2 the left-hand one.
 */
public class ViewRouter {

    /**
     * A two-button dialog without a title that back and taps outside can close; left and right are
     * the button texts.
     */
    public static void dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String left, String right,
                                                        DialogViewListener listener) {
        open(context, null, message, left, right, false, listener);
    }

    /**
     * As dialogNoTitletTwoBtnHaveCallBack, but back and taps outside do not close it.
     */
    public static void dialogNoTitletTwoBtnHaveCallBackNoCancle(Context context, String message, String left, String right,
                                                                DialogViewListener listener) {
        open(context, null, message, left, right, true, listener);
    }

    /**
     * A dialog with a title and the one button given.
     */
    public static void dialogExistTitleOneBtn(Context context, String title, String message, String button,
                                              DialogViewListener listener) {
        // The single button goes in the right-hand slot and the left text is null, so a tap on it
        // arrives as btnRightConfirm.
        open(context, title, message, null, button, false, listener);
    }

    /**
     * A dialog with a title and one confirm button.
     */
    public static void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message,
                                                          DialogViewListener listener) {
        // The button text is read from context, so context must not be null here.
        open(context, title, message, null, context.getString(R.string.company_confirm), false, listener);
    }

    private static void open(Context context, String title, String message, String left, String right,
                             boolean isNotCancel, final DialogViewListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", left);
        params.put("btnRightContent", right);
        params.put("isNotCancel", isNotCancel);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(new Resolve<Object>() {
            @Override
            public void call(Object button) {
                // A null listener is allowed; the answer is then dropped.
                if (listener == null) {
                    return;
                }
                // The answer is compared with boxed 1 and 2 through equals, so only an Integer
                // matches, and any other value calls nothing.
                if (Integer.valueOf(1).equals(button)) {
                    listener.btnRightConfirm();
                } else if (Integer.valueOf(2).equals(button)) {
                    listener.btnLeftCancel();
                }
            }
        });
    }
}
