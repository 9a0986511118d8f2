package com.syvero.card.router;

import android.app.Activity;

/**
 * The card module's call to the frame module (toon://frameProvider).
 */
public class FrameModuleRouter extends BaseModuleRouter {

    public FrameModuleRouter() {
        super("frameProvider");
    }

    /**
     * Opens the frame of toFeedId as seen from my card feedId.
     */
    public void openFrame(Activity activity, String feedId, String toFeedId, String backTitle) {
        open("/openFrame", activity, feedId, toFeedId, backTitle).call();
    }
}
