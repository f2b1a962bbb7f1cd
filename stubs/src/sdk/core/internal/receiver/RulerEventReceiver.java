// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the LocalBroadcast receiver for a tape
// ruler. Its listener type has no callbacks here, so it only keeps the device.
package sdk.core.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.out.QNBleRulerDevice;

public class RulerEventReceiver extends BroadcastReceiver {
    private QNBleRulerListener listener;
    private QNBleRulerDevice device;

    public void setListener(QNBleRulerListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public QNBleRulerDevice getDevice() {
        return device;
    }

    public void setDevice(QNBleRulerDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
