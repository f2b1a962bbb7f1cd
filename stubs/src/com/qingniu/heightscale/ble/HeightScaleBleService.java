// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the connection service of a height
// station. There is no device here, so start and stop do nothing.
package com.qingniu.heightscale.ble;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public class HeightScaleBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
    }

    public static void stop(Context context) {
    }
}
