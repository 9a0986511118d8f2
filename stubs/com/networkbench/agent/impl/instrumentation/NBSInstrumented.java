/*
 * Stand-in for the APM agent's instrumentation marker (outside code that can't be had).
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
