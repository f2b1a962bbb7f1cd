// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a LocalBroadcast receiver that
// turns the scale service's broadcasts (state, live weight, result, stored data, battery) into
// QNScaleDataListener calls for the current device and user.
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNScaleDataListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataEventReceiver extends BroadcastReceiver {
    public static final String EXTRA_STATE = "extra_state";
    public static final String EXTRA_WEIGHT = "extra_weight";
    public static final String EXTRA_WEIGHTS = "extra_weights";
    public static final String EXTRA_ELECTRIC = "extra_electric";

    protected QNBleDevice device;
    protected QNUser user;
    protected final QNScaleDataListener listener;

    public DataEventReceiver(QNBleDevice device, QNUser user, QNScaleDataListener listener) {
        this.device = device;
        this.user = user;
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || listener == null) {
            return;
        }
        switch (action) {
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra(EXTRA_STATE, -1);
                if (state >= 0) {
                    listener.onScaleStateChange(device, state);
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                listener.onGetUnsteadyWeight(device, intent.getDoubleExtra(EXTRA_WEIGHT, 0));
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                listener.onGetScaleData(device, storeData(intent.getDoubleExtra(EXTRA_WEIGHT, 0)).generateScaleData());
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA":
                List<QNScaleStoreData> list = new ArrayList<>();
                double[] weights = intent.getDoubleArrayExtra(EXTRA_WEIGHTS);
                if (weights != null) {
                    for (double w : weights) {
                        list.add(storeData(w));
                    }
                }
                listener.onGetStoredScale(device, list);
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA":
                listener.onGetElectric(device, intent.getIntExtra(EXTRA_ELECTRIC, 0));
                break;
            default:
                break;
        }
    }

    private QNScaleStoreData storeData(double weight) {
        QNScaleStoreData data = new QNScaleStoreData();
        data.setUser(user);
        data.setDevice(device);
        data.setWeight(weight);
        data.setMeasureTime(new Date());
        return data;
    }
}
