// Plain stand-in for the scale SDK (a device SDK, not rebuilt): told when the system Bluetooth state changes.
package com.qn.device.listener;

import com.qn.device.constant.QNBLEState;

public interface QNBleStateListener {
    void onBleSystemState(QNBLEState state);
}
