package com.syvero.toon.log;

import android.content.Context;

import com.toon.logger.log.ToonLog;

/**
 * Operation log of the app: each submitted operation is written to the log.
 */
public class TNLLogger {
    private static final String TAG = "TNLLogger";

    public static void OptInfoSubmit(Context context, String feedId, String optType, String optCode,
                                     String optObject, String optResult, String source) {
        ToonLog.log_i(TAG, "operation " + optCode + " type " + optType + " source " + source
                + " feed " + feedId + " object " + optObject + " result " + optResult);
    }
}
