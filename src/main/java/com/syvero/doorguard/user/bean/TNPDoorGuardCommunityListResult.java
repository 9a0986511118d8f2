/*
 * One nearby community with its id, name and distance.
 */
package com.syvero.doorguard.user.bean;

/**
 * 附近的一个小区，distance 为距当前位置的米数
 */
public class TNPDoorGuardCommunityListResult {
    private String communityId;
    private String communityName;
    /**
     * Meters as a double; the community adapter rounds it for display.
     */
    private double distance;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public double getDistance() {
        return distance;
    }
}
