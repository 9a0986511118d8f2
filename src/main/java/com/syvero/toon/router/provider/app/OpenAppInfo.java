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
}
