/*
 * Stand-in for the router library's success callback (unserved outside code).
 */
package com.tangxiaolv.router;

public interface Resolve<T> {
    void call(T value);
}
