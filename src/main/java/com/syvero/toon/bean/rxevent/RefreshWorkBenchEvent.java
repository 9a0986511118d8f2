/*
 * Event that carries the visiting card, the visited card, a refresh type and a flag; readers get
 * only the visited card and the type.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Tells the workbench to refresh: refreshType 0 a card changed, 1 a card was deleted.
 */
public class RefreshWorkBenchEvent {
    private String visitFeedId;
    private String beVisitFeedId;
    /**
     * An event built without setRefreshType carries 0.
     */
    private int refreshType;
    /**
     * The flag stays false unless setRefresh is called.
     */
    private boolean refresh;

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
