// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a LocalBroadcast receiver that
// passes the scale's serial number and its other events (user sync, reset, settings...) to the
// QNScaleDataListener. Connection states are left to DataEventReceiver.
package com.qn.device.out;

import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNScaleDataListener;

public class ScaleEventReceiver extends DataEventReceiver {
    public static final String EXTRA_SN = "extra_sn";
    public static final String EXTRA_EVENT = "extra_event";

    public ScaleEventReceiver(QNBleDevice device, QNUser user, QNScaleDataListener listener) {
        super(device, user, listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || listener == null || action.equals("com.qingniu.ble.BROADCAST_CONNECTION_STATE")) {
            return;
        }
        if (action.equals("com.qingniu.scale.constant.BROADCAST_GET_SN")) {
            listener.readSnComplete(device, intent.getStringExtra(EXTRA_SN));
        } else {
            listener.onScaleEventChange(device, intent.getIntExtra(EXTRA_EVENT, 0));
        }
    }
}
