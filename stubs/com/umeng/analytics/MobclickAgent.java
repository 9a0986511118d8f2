/*
 * Stand-in for the Umeng analytics SDK (an analytics service that isn't rebuilt here): it sends
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }
}
