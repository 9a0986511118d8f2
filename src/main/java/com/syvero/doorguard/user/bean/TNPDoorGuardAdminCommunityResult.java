/*
 * One community the current user administers, read from the admin community list response. It
 * carries ids for the community, its feed and its administrator, plus a title and the attendance
 * flag as a string.
 */
package com.syvero.doorguard.user.bean;

/**
 * 当前用户管理的一个小区
 */
public class TNPDoorGuardAdminCommunityResult {
    private String communityId;
    private String communityFeedId;
    private String title;
    private String administratorId;
    private String administratorFeedId;
    private String allowAttend;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityFeedId() {
        return communityFeedId;
    }

    /**
     * The title is the text shown per row in the admin community list.
     */
    public String getTitle() {
        return title;
    }

    public String getAdministratorId() {
        return administratorId;
    }

    public String getAdministratorFeedId() {
        return administratorFeedId;
    }

    public String getAllowAttend() {
        return allowAttend;
    }
}
