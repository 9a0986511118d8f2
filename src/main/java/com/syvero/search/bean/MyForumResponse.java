package com.syvero.search.bean;

/**
 * Input of /user/forumIntegral/getMultipleForumLevel: the forums (comma separated) and the user.
 */
public class MyForumResponse {
    private String forumIds;
    private String userId;

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
