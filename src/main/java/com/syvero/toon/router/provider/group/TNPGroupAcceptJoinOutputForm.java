package com.syvero.toon.router.provider.group;

/**
 * What an application answers: status 1 when the card joined at once, 0 when it waits for
 * acceptance.
 */
public class TNPGroupAcceptJoinOutputForm {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
