package com.syvero.toon.message.notification.model;

import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;

/**
 * The notice catalogs and notice apps the app has stored.
 */
public class NoticeCatalogModel {

    public TNPNotificationAppInfo getAppInfo(String appCode) {
        return NoticeCatalogDBMgr.getInstance().getAppInfo(appCode);
    }
}
