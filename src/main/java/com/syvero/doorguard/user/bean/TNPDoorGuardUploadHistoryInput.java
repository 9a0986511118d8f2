/*
 * Request body for uploading one unlock record: the user id, the lock id and the unlock time,
 * which is a millisecond timestamp held as a string.
 */
package com.syvero.doorguard.user.bean;

/**
 * 上传开门记录请求参数，unlockTime 为毫秒时间戳
 */
public class TNPDoorGuardUploadHistoryInput {
    private String userId;
    private String lockId;
    private String unlockTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }
}
