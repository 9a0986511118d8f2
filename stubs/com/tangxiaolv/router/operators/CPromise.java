/*
 * Stand-in for the router library's call handle (unserved outside code): running it calls the
 * provider method now, on the caller's thread.
 */
package com.tangxiaolv.router.operators;

import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

public class CPromise<R> {

    /**
     * What a route runs: it settles through the callbacks and returns the method's own result.
     */
    public interface Task {
        Object run(Resolve<Object> resolve, Reject reject) throws Exception;
    }

    private final Task task;

    public CPromise(Task task) {
        this.task = task;
    }

    public void call() {
        call(null, null);
    }

    public <T> void call(Resolve<T> resolve) {
        call(resolve, null);
    }

    /**
     * The resolve's type is the caller's: a chained open(...).call(resolve) leaves R as Object.
     */
    @SuppressWarnings("unchecked")
    public <T> void call(final Resolve<T> resolve, final Reject reject) {
        try {
            task.run(value -> {
                if (resolve != null) {
                    resolve.call((T) value);
                }
            }, error -> {
                if (reject != null) {
                    reject.call(error);
                }
            });
        } catch (Exception e) {
            if (reject != null) {
                reject.call(e);
            }
        }
    }

    /**
     * Runs the route and returns the method's result, or what it resolved with; null when it
     * failed.
     */
    public Object getValue() {
        try {
            return task.run(null, null);
        } catch (Exception e) {
            return null;
        }
    }
}
