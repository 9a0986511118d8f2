/*
 * Stand-in for the APM agent's JSONObject wrapper (outside code that can't be had).
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSJSONObjectInstrumentation {
}
