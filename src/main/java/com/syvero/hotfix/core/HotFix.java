package com.syvero.hotfix.core;

import com.toon.logger.log.ToonLog;

/**
 * Loads a hot-fix patch when one has been delivered. No patch service is part of this build, so
 * there is never a patch to load.
 */
public class HotFix {

    public static void loadPatch() {
        ToonLog.log_d("HotFix", "no patch to load");
    }
}
