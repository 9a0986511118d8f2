package com.syvero.map.location.interfaces;

import com.syvero.map.location.beans.GpsBean;

/**
 * 定位回调：errorCode 为 0 时 gpsBean 为当前位置，否则定位失败、gpsBean 为 null
 */
public interface LocationChangeListener {
    void mapLocation(GpsBean gpsBean, int errorCode);
}
