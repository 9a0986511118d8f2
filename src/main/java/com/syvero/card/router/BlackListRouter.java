package com.syvero.card.router;

import android.app.Activity;

/**
 * The card module's call to the black list module (toon://blackListProvider).
 */
public class BlackListRouter extends BaseModuleRouter {

    public BlackListRouter() {
        super("blackListProvider");
    }

    public void openBackListActivity(Activity activity, String feedId) {
        open("/openBackListActivity", activity, feedId).call();
    }
}
