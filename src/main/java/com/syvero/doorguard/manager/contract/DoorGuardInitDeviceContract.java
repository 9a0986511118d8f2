/*
 * Declares the presenter and view pair for initialising a Bluetooth lock device. The presenter
 * takes an LEDevice and exposes connect, disconnect, password and location steps. The view
 * supplies community, administrator, device and coordinate values and can close its own screen.
 */
package com.syvero.doorguard.manager.contract;

import com.dh.bluelock.object.LEDevice;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardInitDeviceContract {
    interface Presenter extends IBasePresenter {
        void setView(DoorGuardInitDeviceContract.View view);

        void initDevice(LEDevice device);

        void connect();

        void disConnect();

        void getDevicePwd();

        void getLocation();

    }

    interface View extends IBaseExtraView<Presenter> {
        String getCommunityFeedId();

        String getAdminId();

        String getCommunityId();

        String getAttendance();

        String getAttendanceType();

        String getDeviceName();

        int getDeviceType();

        void finishActivity();

        double getLatitude();

        double getLongitude();

    }
}
