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
    /** "2" friend, "3" stranger; anything else is one's own frame. */
    public String aspect;
    public String nameSpace;
    public int visitType;
    /** Whether entity holds extra query parameters (a HashMap of names to values). */
    public boolean hasExtraParams;
    public Object entity;
    public boolean useCommonLog;
}
