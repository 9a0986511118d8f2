/*
 * Holds the changing state of the lock being opened, filled in step by step by the caller; the
 * password can be set but not read back here.
 */
package com.syvero.doorguard.manager.bean;

import com.dh.bluelock.object.LEDevice;

/**
 * 正在开启的门锁：扫描到的设备、门锁 id、在配对钥匙列表中的位置、十六进制密码、是否已开
 */
public class SelectedDeviceInfo {
    private LEDevice destDevice;
    private String lockId;
    /**
     * Defaults to 0 until set, which is also a valid list index, so it cannot mark that no lock
     * was chosen.
     */
    private int postion;
    private String password;
    /**
     * Stays false until setOpened(true), and this bean never resets it.
     */
    private boolean opened;

    public LEDevice getDestDevice() {
        return destDevice;
    }

    public void setDestDevice(LEDevice destDevice) {
        this.destDevice = destDevice;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
