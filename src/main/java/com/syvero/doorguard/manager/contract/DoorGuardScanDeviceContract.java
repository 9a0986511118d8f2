/*
 * Declares the scan screen's presenter, which starts and stops scanning. Its view has two
 * callbacks: onIsInit takes no argument, and onNotInit carries an LEDevice.
 */
package com.syvero.doorguard.manager.contract;

import com.dh.bluelock.object.LEDevice;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardScanDeviceContract {
    interface Presenter extends IBasePresenter {
        void setView(DoorGuardScanDeviceContract.View view);

        void startScan();

        void stopScan();

    }

    interface View extends IBaseExtraView<Presenter> {
        void onIsInit();

        void onNotInit(LEDevice dev);
    }
}
