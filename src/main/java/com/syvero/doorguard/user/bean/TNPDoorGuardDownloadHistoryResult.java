/*
 * One door-open record with lock name, community name and time.
 */
package com.syvero.doorguard.user.bean;

/**
 * 一条开门记录，created 为开门时间（毫秒）
 */
public class TNPDoorGuardDownloadHistoryResult {
    private String lockName;
    private String communityName;
    /**
     * Milliseconds; the next page request passes the last record's value as datum.
     */
    private long created;

    public String getLockName() {
        return lockName;
    }

    public long getCreated() {
        return created;
    }
}
