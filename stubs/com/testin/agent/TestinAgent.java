/*
 * Stand-in for the Testin crash/analytics agent (a service that isn't rebuilt here): it sends
 * nothing.
 */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context) {
    }
}
