/*
 * Request body for one page of door-open history.
 */
package com.syvero.doorguard.user.bean;

/**
 * 开门记录分页请求参数：datum 为上一页最后一条的 created，step 为每页条数
 */
public class TNPDoorGuardDownloadHistoryInput {
    private String userId;
    private String datum;
    /**
     * Page size as a string, for example "20".
     */
    private String step;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
