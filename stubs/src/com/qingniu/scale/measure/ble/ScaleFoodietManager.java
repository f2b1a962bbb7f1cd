// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the kitchen scale connection. There is
// no scale here, so connecting and disconnecting do nothing.
package com.qingniu.scale.measure.ble;

import android.content.Context;

import com.qingniu.scale.model.BleScale;

public class ScaleFoodietManager {
    private static ScaleFoodietManager instance;

    public static synchronized ScaleFoodietManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleFoodietManager();
        }
        return instance;
    }

    public void startConnect(BleScale scale) {
    }

    public void stopConnect() {
    }
}
