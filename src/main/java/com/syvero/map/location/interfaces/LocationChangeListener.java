package com.syvero.map.location.interfaces;

import com.syvero.map.location.beans.GpsBean;

/**
 * Location callback: with errorCode 0 gpsBean is the current location; otherwise locating failed
 * and gpsBean is null.
 */
public interface LocationChangeListener {
    void mapLocation(GpsBean gpsBean, int errorCode);
}
