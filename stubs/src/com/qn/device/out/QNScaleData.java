// Plain stand-in for the scale SDK (a device SDK, not rebuilt): one measurement result. It holds
// the weight, the user and the time; of the body values only weight (1) and BMI (2) are worked
// out, every other item reads 0 (no body-composition algorithm here).
package com.qn.device.out;

import com.qingniu.scale.model.BleScaleData;

import java.util.Date;

public class QNScaleData {
    double weight;
    QNUser qnUser;
    Date measureTime;

    public QNScaleData() {
    }

    public QNScaleData convertDataWithPhysiqueCalculation(BleScaleData bleScaleData) {
        weight = bleScaleData.getWeight();
        measureTime = bleScaleData.getMeasureTime();
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public QNUser getQnUser() {
        return qnUser;
    }

    public double getItemValue(int type) {
        if (type == 1) {
            return weight;
        }
        if (type == 2 && qnUser != null && qnUser.getHeight() > 0) {
            double m = qnUser.getHeight() / 100.0;
            return Math.round(weight / (m * m) * 10) / 10.0;
        }
        return 0;
    }
}
