// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a LocalBroadcast receiver that turns the
// scale services' connection broadcasts into QNBleConnectionChangeListener calls, and keeps the
// Wi-Fi settings for the next connection.
package sdk.core.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

public class ConnectionEventReceiver extends BroadcastReceiver {
    public static final String EXTRA_STATE = "extra_state";
    public static final String EXTRA_ERROR = "extra_error";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    private QNBleConnectionChangeListener listener;
    private QNBleDevice device;
    private QNWiFiConfig wifiConfig;

    public void setListener(QNBleConnectionChangeListener listener) {
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener == null || action == null) {
            return;
        }
        switch (action) {
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra(EXTRA_STATE, -1);
                if (state == STATE_CONNECTING) {
                    listener.onConnecting(device);
                } else if (state == STATE_CONNECTED) {
                    listener.onConnected(device);
                } else if (state == STATE_DISCONNECTING) {
                    listener.onDisconnecting(device);
                } else if (state == STATE_DISCONNECTED) {
                    listener.onDisconnected(device);
                }
                break;
            case "com.qingniu.ble.BROADCAST_ERROR":
            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                listener.onConnectError(device, intent.getIntExtra(EXTRA_ERROR, 0));
                break;
            case "com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED":
                listener.onServiceSearchComplete(device);
                break;
            case "com.qingniu.ble.BROADCAST_ON_START_INTERACTING":
                listener.onStartInteracting(device);
                break;
            default:
                break;
        }
    }
}
