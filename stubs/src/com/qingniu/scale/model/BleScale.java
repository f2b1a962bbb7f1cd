// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a scale to connect: its mac, model, category,
// algorithm and the features it is set up with.
package com.qingniu.scale.model;

public class BleScale {
    private int algorithm;
    private String mac;
    private int scaleCategory;
    private String modelId;
    private WSPWiFIInfo wspWiFIInfo;
    private boolean supportWSPReadDeviceInfo;
    private boolean useResistanceEncrypt;
    private boolean supportWSPEight;
    private boolean supportVisitorResistanceAdjust;
    private boolean supportChangeScaleBodyAge;
    private boolean vaSupportBabyMeasure;
    private boolean supportIdentifyWeight;
    private boolean supportBow;
    private boolean qardioScale;
    private boolean delayScreenOff;
    private boolean readSN;
    private boolean supportWSPReadSN;
    private WspOTAInfo wspOTAInfo;
    private String longitude;
    private String latitude;

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setWspWiFIInfo(WSPWiFIInfo wspWiFIInfo) {
        this.wspWiFIInfo = wspWiFIInfo;
    }

    public void setSupportWSPReadDeviceInfo(boolean supportWSPReadDeviceInfo) {
        this.supportWSPReadDeviceInfo = supportWSPReadDeviceInfo;
    }

    public void setUseResistanceEncrypt(boolean useResistanceEncrypt) {
        this.useResistanceEncrypt = useResistanceEncrypt;
    }

    public void setSupportWSPEight(boolean supportWSPEight) {
        this.supportWSPEight = supportWSPEight;
    }

    public void setSupportVisitorResistanceAdjust(boolean supportVisitorResistanceAdjust) {
        this.supportVisitorResistanceAdjust = supportVisitorResistanceAdjust;
    }

    public void setSupportChangeScaleBodyAge(boolean supportChangeScaleBodyAge) {
        this.supportChangeScaleBodyAge = supportChangeScaleBodyAge;
    }

    public void setVaSupportBabyMeasure(boolean vaSupportBabyMeasure) {
        this.vaSupportBabyMeasure = vaSupportBabyMeasure;
    }

    public void setSupportIdentifyWeight(boolean supportIdentifyWeight) {
        this.supportIdentifyWeight = supportIdentifyWeight;
    }

    public void setSupportBow(boolean supportBow) {
        this.supportBow = supportBow;
    }

    public void setQardioScale(boolean qardioScale) {
        this.qardioScale = qardioScale;
    }

    public void setDelayScreenOff(boolean delayScreenOff) {
        this.delayScreenOff = delayScreenOff;
    }

    public void setReadSN(boolean readSN) {
        this.readSN = readSN;
    }

    public void setSupportWSPReadSN(boolean supportWSPReadSN) {
        this.supportWSPReadSN = supportWSPReadSN;
    }

    public void setWspOTAInfo(WspOTAInfo wspOTAInfo) {
        this.wspOTAInfo = wspOTAInfo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
