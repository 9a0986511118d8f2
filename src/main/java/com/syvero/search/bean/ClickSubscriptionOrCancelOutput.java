package com.syvero.search.bean;

/**
 * Output of /user/subscribe and /user/cancelSubscribe: status "1" when done.
 */
public class ClickSubscriptionOrCancelOutput {
    private String status;

    public String getStatus() {
        return status;
    }
}
