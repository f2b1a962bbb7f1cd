// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the weight and height units the scale shows.
package com.qingniu.scale.model;

public class BleScaleConfig {
    private int scaleUnit;
    private int heightUnit;

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }
}
