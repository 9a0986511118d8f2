package com.syvero.toon.business.frame.bean;

/**
 * Whether something is in my collection: status "1" when it is.
 */
public class TNPUserFindCollectionOutput {
    private String status;

    public String getStatus() {
        return status;
    }
}
