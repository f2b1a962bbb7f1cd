// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a found kitchen scale, known by its mac.
package com.qn.device.out;

import com.qingniu.qnble.scanner.ScanResult;

public class QNBleKitchenDevice {
    private String mac;

    public void buildData(ScanResult scanResult, boolean bluetooth) {
        this.mac = scanResult.getDevice() == null ? null : scanResult.getDevice().getAddress();
    }

    public String getMac() {
        return mac;
    }
}
