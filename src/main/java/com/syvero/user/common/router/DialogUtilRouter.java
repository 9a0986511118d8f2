package com.syvero.user.common.router;

import android.content.Context;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * The user screens' dialogs, shown through the view module (toon://viewProvider).
 */
public class DialogUtilRouter {

    /**
     * A notice with a title, a message and one button that closes it.
     */
    public void showDialogOneBtn(Context context, String title, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", msg);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtilsOneBtn", params).call();
    }
}
