package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * What the app display needs to open an app: its address and id, the visiting and visited cards,
 * and how to log and extend the visit.
 */
public class OpenAppInfo implements Serializable {
    public String url;
    public String appId;
    /** The visitor's card. */
    public String feedId;
    /** The visited card. */
    public String beVisitFeedId;
    public String companyId;
    /** Frame of the visit: "3" and "2" give the frames "sf" and "ff", anything else "af". */
    public String aspect;
    public String nameSpace;
    public int visitType;
    /** Whether entity holds extra query parameters (a HashMap of names to values). */
    public boolean hasExtraParams;
    public Object entity;
    public boolean useCommonLog;

    public OpenAppInfo() {
    }

    /**
     * An app of a name space opened at a url, with what it is opened for (entity). The back title
     * and whether it opens in a new stack are the display's own concern and are not kept.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String nameSpace, String url, Object entity,
                       String backTitle, boolean isNewStack) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
    }
}
