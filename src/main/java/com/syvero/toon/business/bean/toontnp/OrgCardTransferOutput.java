package com.syvero.toon.business.bean.toontnp;

/**
 * A pending hand-over of an organisation card: its status (1 while it waits for the new manager), the new manager's phone and tele code, and when the notice runs out (ms).
 */
public class OrgCardTransferOutput {
    private int transferStatus;
    private String toMobilePhone;
    private String toTeleCode;
    private long overdueTime;

    public int getTransferStatus() {
        return transferStatus;
    }

    public String getToMobilePhone() {
        return toMobilePhone;
    }

    public String getToTeleCode() {
        return toTeleCode;
    }

    public long getOverdueTime() {
        return overdueTime;
    }
}
