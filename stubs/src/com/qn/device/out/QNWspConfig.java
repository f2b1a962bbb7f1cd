// Plain stand-in for the scale SDK (a device SDK, not rebuilt): how to connect a Wi-Fi scale that
// keeps its own users (current user, Wi-Fi, servers, location, display switches).
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

public class QNWspConfig {
    private QNUser curUser;
    private final List<Integer> deleteUsers = new ArrayList<>();
    private boolean visitor;
    private boolean change;
    private boolean regist;
    private boolean hideWeight;
    private boolean closeHeartRate;
    private boolean bleTransfer;
    private boolean readSN;
    private boolean delayScreenOff;
    private String longitude;
    private String latitude;
    private String dataUrl;
    private String otaUrl;
    private String encryption;
    private QNWiFiConfig wifiConfig;
    private QNBleOTAConfig otaConfig;

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isChange() {
        return change;
    }

    public boolean isRegist() {
        return regist;
    }

    public QNBleOTAConfig getOtaConfig() {
        return otaConfig;
    }

    public QNUser getCurUser() {
        return curUser;
    }

    public boolean isHideWeight() {
        return hideWeight;
    }

    public boolean isCloseHeartRate() {
        return closeHeartRate;
    }

    public boolean isBleTransfer() {
        return bleTransfer;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }
}
