// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the connection of a scale that keeps
// its own users. There is no scale here: connecting does nothing and every command reports false.
package com.qingniu.scale.measure.ble.va;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.List;

public class ScaleVAManagerService {
    private static ScaleVAManagerService instance;

    public static synchronized ScaleVAManagerService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVAManagerService();
        }
        return instance;
    }

    public void startConnect(Context context, BleScale scale, BleUser user) {
    }

    public void stopConnect() {
    }

    public boolean deleteUser(List<Integer> indexes) {
        return false;
    }

    public boolean setBabyCarryingModelSwitch(boolean open) {
        return false;
    }

    public boolean setFatMeasurementSwitch(boolean open, boolean babyFat) {
        return false;
    }

    public boolean switchUser(BleUser user) {
        return false;
    }

    public boolean identifyWeight(double weight) {
        return false;
    }
}
