package com.syvero.toon.router.provider.main;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.main.view.ZQBMainFunctionActivity;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The main screen's provider.
 */
@RouterModule(host = "mainProvider", scheme = "toon")
public class MainProvider implements IRouter {

    /**
     * Brings the main screen back to the front, closing the screens above it. The main screen
     * opens on its own first tab and current card, so the card and tab asked for are not used.
     */
    @RouterPath("/openMainActivityForFeedId")
    public void openMainActivityForFeedId(Context context, String feedId, String tab) {
        Intent intent = new Intent(context, ZQBMainFunctionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
