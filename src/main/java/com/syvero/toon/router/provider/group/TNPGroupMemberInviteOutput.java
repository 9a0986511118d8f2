package com.syvero.toon.router.provider.group;

/**
 * What an invitation answers: the members now in the group.
 */
public class TNPGroupMemberInviteOutput {
    private int count;
}
