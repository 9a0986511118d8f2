/*
 * Stand-in for the APM agent's tracing marker (outside code that can't be had): it traces nothing.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
