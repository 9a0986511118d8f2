/*
 * Registers itself with the system LocationManager for updates from the best enabled provider and
 * forwards each fix to the listener as a GpsBean with error code 0. If no enabled provider exists
 * or registration throws SecurityException, the constructor reports a null bean with
 * ERROR_NO_PROVIDER and registers nothing. stopLocation unregisters it.
 */
package com.syvero.map.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;

/**
 * Location helper: once created it asks the system for the location at the interval and reports
 * every fix until stopLocation. With no location provider or no location permission it reports
 * ERROR_NO_PROVIDER once, at once.
 */
public class ToonLocationUtil implements LocationListener {
    /**
     * One code covers both a missing provider and a refused request.
     */
    public static final int ERROR_NO_PROVIDER = 12;

    private final LocationManager mLocationManager;
    private final LocationChangeListener mListener;

    public ToonLocationUtil(Context context, LocationChangeListener listener, long interval) {
        mListener = listener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers, and an empty Criteria places no
        // demands on accuracy or power.
        String provider = mLocationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            mListener.mapLocation(null, ERROR_NO_PROVIDER);
            // Returning here means no updates are requested, so the error is the only report.
            return;
        }
        try {
            // A minimum distance of 0 means updates are driven by the interval alone, in
            // milliseconds. The main looper makes onLocationChanged run on the main thread.
            mLocationManager.requestLocationUpdates(provider, interval, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            mListener.mapLocation(null, ERROR_NO_PROVIDER);
        }
    }

    public void stopLocation() {
        // Unregisters this listener, so no further fixes reach mListener.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mListener.mapLocation(new GpsBean(location.getLatitude(), location.getLongitude()), 0);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
