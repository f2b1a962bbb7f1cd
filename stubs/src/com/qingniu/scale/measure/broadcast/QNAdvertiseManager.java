// Plain stand-in for the scale SDK (a device SDK, not rebuilt): sends the unit to broadcast scales by
// advertising. No advertiser is used here: advertise reports onStartFailure, stop does nothing.
package com.qingniu.scale.measure.broadcast;

import android.content.Context;

import com.qingniu.scale.decoder.AdvertiseStatusCallback;

public class QNAdvertiseManager {
    private static final QNAdvertiseManager INSTANCE = new QNAdvertiseManager();
    private AdvertiseStatusCallback callback;

    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        INSTANCE.callback = callback;
        return INSTANCE;
    }

    public void advertise(Context context, String mac, String data, int unit) {
        if (callback != null) {
            callback.onStartFailure();
        }
    }

    public void stop(Context context) {
    }
}
