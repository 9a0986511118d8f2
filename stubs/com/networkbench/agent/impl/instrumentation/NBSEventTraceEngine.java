/*
 * Stand-in for the APM agent's event tracer (outside code that can't be had): it traces nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object owner) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object owner) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
