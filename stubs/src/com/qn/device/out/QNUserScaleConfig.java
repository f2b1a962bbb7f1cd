// Plain stand-in for the scale SDK (a device SDK, not rebuilt): how to connect a scale that keeps
// its own users (current user, user slots, Wi-Fi, firmware update).
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

public class QNUserScaleConfig {
    private QNUser curUser;
    private List<QNUser> userlist;
    private final List<Integer> deleteUsers = new ArrayList<>();
    private boolean visitor;
    private boolean change;
    private boolean regist;
    private boolean delayScreenOff;
    private boolean readSN;
    private boolean closeMeasureFat;
    private boolean longTimeValid;
    private boolean babyCarryingModel;
    private int qnAreaType;
    private String otaUrl;
    private String encryption;
    private QNWiFiConfig wifiConfig;
    private QNBleOTAConfig otaConfig;

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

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

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public List<QNUser> getUserlist() {
        return userlist;
    }

    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public boolean isLongTimeValid() {
        return longTimeValid;
    }

    public boolean isBabyCarryingModel() {
        return babyCarryingModel;
    }

    public int getQnAreaType() {
        return qnAreaType;
    }
}
