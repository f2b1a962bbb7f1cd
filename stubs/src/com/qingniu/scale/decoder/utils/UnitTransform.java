// Plain stand-in for the scale SDK (a device SDK, not rebuilt): maps a unit to the code advertised to
// broadcast scales (the same number here).
package com.qingniu.scale.decoder.utils;

public class UnitTransform {
    public static int bleToBroadcast(int unit) {
        return unit;
    }
}
