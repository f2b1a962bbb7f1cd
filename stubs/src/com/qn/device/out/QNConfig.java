// Plain stand-in for the scale SDK (a device SDK, not rebuilt): scan and connect settings; save()
// makes them the ones the entry class reads.
package com.qn.device.out;

import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

import sdk.core.internal.config.QNConfigManager;

public class QNConfig {
    private boolean allowDuplicates;
    private int duration;
    private long connectOutTime;
    private int unit;
    private int heightUnit;
    private boolean onlyScreenOn;
    private boolean notCheckGPS;
    private boolean enhanceBleBroadcast;

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setConnectOutTime(long connectOutTime) {
        this.connectOutTime = connectOutTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public boolean isNotCheckGPS() {
        return notCheckGPS;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }

    public void setEnhanceBleBroadcast(boolean enhanceBleBroadcast) {
        this.enhanceBleBroadcast = enhanceBleBroadcast;
    }

    public void save(QNResultCallback callback) {
        QNConfigManager.getInstance().setConfig(this);
        if (callback != null) {
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        }
    }
}
