/*
 * Stand-in for the router library's failure callback (unserved outside code).
 */
package com.tangxiaolv.router;

public interface Reject {
    void call(Exception error);
}
