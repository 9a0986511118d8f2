/*
 * Result of the lock-list request, filled from the reply; only the list and each lock's title can
 * be read.
 */
package com.syvero.doorguard.manager.bean;

import java.util.List;

/**
 * 小区已初始化的门锁列表
 */
public class TNPBeaconAdminLockListResult {
    private List<Lock> lockList;

    public List<Lock> getLockList() {
        return lockList;
    }

    /**
     * 一把门锁：门锁 id、名称、十进制设备 id
     */
    public static class Lock {
        private String lockId;
        private String bizTitle;
        private String deviceId;

        public String getBizTitle() {
            return bizTitle;
        }
    }
}
