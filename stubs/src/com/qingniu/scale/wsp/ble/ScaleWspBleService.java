// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the connection service of a Wi-Fi scale
// that keeps its own users. There is no scale here: start and stop do nothing and every command
// reports false.
package com.qingniu.scale.wsp.ble;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.List;

public class ScaleWspBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
    }

    public static void stop(Context context) {
    }

    public static boolean deleteUser(Context context, List<Integer> indexes) {
        return false;
    }

    public static boolean identifyWeight(Context context, double weight) {
        return false;
    }

    public static boolean reset(Context context) {
        return false;
    }

    public static boolean setFatMeasurementSwitch(Context context, boolean open, boolean babyFat) {
        return false;
    }
}
