/*
 * Stand-in for the router library's module annotation (unserved outside code): marks a provider
 * class that answers routes under scheme://host.
 */
package com.tangxiaolv.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterModule {
    String scheme();

    String host();
}
