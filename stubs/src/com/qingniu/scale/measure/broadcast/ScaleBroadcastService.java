// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the service that listens to broadcast
// scales. There is no scale here, so start and stop do nothing.
package com.qingniu.scale.measure.broadcast;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public class ScaleBroadcastService {
    public static void start(Context context, BleScale scale, BleUser user, boolean notCheckGPS) {
    }

    public static void stop(Context context) {
    }
}
