// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a firmware image and version sent to a Wi-Fi scale.
package com.qingniu.scale.model;

public class WspOTAInfo {
    private byte[] otaData;
    private int otaVer;

    public void setOTAData(byte[] otaData) {
        this.otaData = otaData;
    }

    public void setOTAVer(int otaVer) {
        this.otaVer = otaVer;
    }
}
