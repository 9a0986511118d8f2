/*
 * Stand-in for the router library's promise handed to a provider method (unserved outside code):
 * the provider settles it once, and the caller's callbacks hear of it.
 */
package com.tangxiaolv.router;

public class VPromise {
    private Resolve<Object> resolve;
    private Reject reject;
    private boolean settled;
    private Object value;
    private Exception error;

    synchronized void listen(Resolve<Object> resolve, Reject reject) {
        this.resolve = resolve;
        this.reject = reject;
        if (settled) {
            deliver();
        }
    }

    public synchronized void resolve(Object value) {
        if (settled) {
            return;
        }
        settled = true;
        this.value = value;
        deliver();
    }

    public synchronized void reject(Exception error) {
        if (settled) {
            return;
        }
        settled = true;
        this.error = error;
        deliver();
    }

    synchronized Object value() {
        return value;
    }

    private void deliver() {
        if (error == null && resolve != null) {
            resolve.call(value);
        } else if (error != null && reject != null) {
            reject.call(error);
        }
    }
}
