/*
 * Stand-in for the router library's path annotation (unserved outside code): marks the provider
 * method that answers one path.
 */
package com.tangxiaolv.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterPath {
    String value();
}
