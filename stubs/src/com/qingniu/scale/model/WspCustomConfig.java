// Plain stand-in for the scale SDK (a device SDK, not rebuilt): settings sent to a Wi-Fi scale that keeps its own users.
package com.qingniu.scale.model;

public class WspCustomConfig {
    private boolean closeMeasureFat;
    private boolean effectDurable;

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }
}
