package com.syvero.toon.business.basicmodule.group.utils;

import com.syvero.group.R;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Labels of a group's coded settings.
 */
public class GroupCheckUtils {

    /**
     * The join mode's label: "0" open, "2" validate, anything else application.
     */
    public static String getJoinType(String enrollType) {
        int label;
        if ("0".equals(enrollType)) {
            label = R.string.exchange_mode_open;
        } else if ("2".equals(enrollType)) {
            label = R.string.exchange_mode_privacy;
        } else {
            label = R.string.exchange_mode_application;
        }
        return AppContextUtils.getAppContext().getString(label);
    }

    /**
     * The location mode's label: "0" a specified location, "1" no location, anything else the
     * creator's current location.
     */
    public static String getLocationType(String locationType) {
        int label;
        if ("0".equals(locationType)) {
            label = R.string.group_location_specify;
        } else if ("1".equals(locationType)) {
            label = R.string.group_location_hidden;
        } else {
            label = R.string.group_location_current;
        }
        return AppContextUtils.getAppContext().getString(label);
    }
}
