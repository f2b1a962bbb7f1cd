// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a raw weighing (weight, time and the
// user facts it is worked out for). The resistance calibration and decryption of the real SDK
// are not here: both report 0, which its callers treat as failed validation.
package com.qingniu.scale.model;

import java.util.Date;

public class BleScaleData {
    public static String NOW_APP_ID;

    private double weight;
    private Date measureTime;
    private int algorithm;
    private int height;
    private int age;
    private String gender;
    private int athleteType;
    private int adjustProtein;

    public static int getAdjustProtein() {
        return 0;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void initWithSecAthlete(int algorithm, int height, int age, String gender, int athleteType, int adjustProtein) {
        this.algorithm = algorithm;
        this.height = height;
        this.age = age;
        this.gender = gender;
        this.athleteType = athleteType;
        this.adjustProtein = adjustProtein;
    }

    public double calcCalibrationPublicResistance(double weight, int resistance) {
        return 0;
    }

    public double calcDecryptPublicResistance(double weight, int resistance) {
        return 0;
    }
}
