// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a stored measurement (weight,
// resistances, time, user) that becomes a QNScaleData.
package com.qn.device.out;

import java.util.Date;

public class QNScaleStoreData {
    private QNUser user;
    private double weight;
    private int innerResistance50;
    private int innerResistance500;
    private int heartRate;
    private int category;
    private Date measureTime;
    private int userScaleFlag;
    private QNBleDevice device;

    public void setUser(QNUser user) {
        this.user = user;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setInnerResistance50(int innerResistance50) {
        this.innerResistance50 = innerResistance50;
    }

    public void setInnerResistance500(int innerResistance500) {
        this.innerResistance500 = innerResistance500;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setUserScaleFlag(int userScaleFlag) {
        this.userScaleFlag = userScaleFlag;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public QNScaleData generateScaleData() {
        QNScaleData data = new QNScaleData();
        data.weight = weight;
        data.qnUser = user;
        data.measureTime = measureTime;
        return data;
    }
}
