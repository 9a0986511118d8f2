package com.syvero.toon.router.provider.group;

/**
 * The server's answer to a join application.
 */
public class TNPGroupAcceptJoinOutputForm {
    private String feedId;
    private int status;

    public int getStatus() {
        return status;
    }
}
