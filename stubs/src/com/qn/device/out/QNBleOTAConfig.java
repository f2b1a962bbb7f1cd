// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a firmware image and its version.
package com.qn.device.out;

public class QNBleOTAConfig {
    private byte[] otaData;
    private int otaVer;

    public byte[] getOTAData() {
        return otaData;
    }

    public int getOTAVer() {
        return otaVer;
    }
}
