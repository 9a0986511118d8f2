package com.syvero.toon.router.provider.group;

import java.util.Map;

/**
 * The member count of each group asked for, by group feed.
 */
public class TNPGetGroupMemberCountOutput {
    private Map<String,Integer> userListCounts;

    public Map<String,Integer> getUserListCounts() {
        return userListCounts;
    }
}
