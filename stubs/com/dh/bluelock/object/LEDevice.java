/*
 * Stand-in for the lock vendor's Bluetooth SDK (com.dh.bluelock, a vendor jar that no registry
 * serves): a lock seen in a scan, with its hex id, its device type and the signal it was seen at.
 */
package com.dh.bluelock.object;

import android.os.Parcel;
import android.os.Parcelable;

public class LEDevice implements Parcelable {
    private final String deviceId;
    private final String deviceType;
    private final int rssi;

    public LEDevice(String deviceId, String deviceType, int rssi) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeInt(rssi);
    }

    public static final Creator<LEDevice> CREATOR = new Creator<LEDevice>() {
        @Override
        public LEDevice createFromParcel(Parcel in) {
            return new LEDevice(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public LEDevice[] newArray(int size) {
            return new LEDevice[size];
        }
    };
}
