// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the connection service of a Bluetooth
// scale. There is no scale here: start and stop do nothing and no mode can be set.
package com.qingniu.scale.measure.ble;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public class ScaleBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
    }

    public static void stop(Context context) {
    }

    public static boolean setMeasureFatMode(Context context, boolean open) {
        return false;
    }
}
