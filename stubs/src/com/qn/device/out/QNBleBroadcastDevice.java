// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a found broadcast scale, known by its mac.
package com.qn.device.out;

import android.content.Context;

import com.qingniu.qnble.scanner.ScanResult;

public class QNBleBroadcastDevice {
    private String mac;

    public void buildData(Context context, ScanResult scanResult) {
        this.mac = scanResult.getDevice() == null ? null : scanResult.getDevice().getAddress();
    }

    public String getMac() {
        return mac;
    }
}
