// Plain stand-in for the scale SDK (a device SDK, not rebuilt): told about scans and the scales they find.
package com.qn.device.listener;

import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

public interface QNBleDeviceDiscoveryListener {
    void onStartScan();

    void onDeviceDiscover(QNBleDevice device);

    void onBroadcastDeviceDiscover(QNBleBroadcastDevice device);

    void onKitchenDeviceDiscover(QNBleKitchenDevice device);

    void onScanFail(int code);

    void onStopScan();
}
