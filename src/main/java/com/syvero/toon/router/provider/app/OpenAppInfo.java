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
    /** Where the visit starts: "1" a card's own settings. */
    public String visitSource;
    public String title;
    public int registerType;
    /** The request code the app display answers its opener with. */
    public int requestCode;
    public String argsJson;
    public String backTitle;
    public boolean isNewStack;
    public int openType;
    public String storeId;
    public String version;

    public OpenAppInfo() {
    }

    public OpenAppInfo(String feedId, String beVisitFeedId, String visitSource, String nameSpace, String url, Object entity,
                       String title, int visitType, int registerType, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.visitSource = visitSource;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.title = title;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    /**
     * An app opened by feedId's visit of beVisitFeedId, at url with args (JSON), under backTitle.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String nameSpace, String url, String argsJson,
                       String backTitle, boolean isNewStack, int openType, String storeId, String version,
                       String aspect) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.nameSpace = nameSpace;
        this.url = url;
        this.argsJson = argsJson;
        this.backTitle = backTitle;
        this.isNewStack = isNewStack;
        this.openType = openType;
        this.storeId = storeId;
        this.version = version;
        this.aspect = aspect;
    }
}
