package com.syvero.toon.router.provider.group;

/**
 * What an invitation answers: the members now in the group.
 */
public class TNPGroupMemberInviteOutput {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
