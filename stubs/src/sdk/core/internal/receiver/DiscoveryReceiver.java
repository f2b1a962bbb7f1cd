// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a LocalBroadcast receiver that turns the
// scan service's broadcasts (start, device found, stop, fail) into QNBleDeviceDiscoveryListener
// calls. stopScan ends a running scan and says so.
package sdk.core.internal.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.QNBleDevice;

public class DiscoveryReceiver extends BroadcastReceiver {
    public static final String EXTRA_DEVICE = "extra_device";
    public static final String EXTRA_RSSI = "extra_rssi";
    public static final String EXTRA_RECORD = "extra_record";
    public static final String EXTRA_CODE = "extra_code";

    private final QNBleDeviceDiscoveryListener listener;
    private final Handler handler;
    private final Context context;
    private boolean scanning;

    public DiscoveryReceiver(QNBleDeviceDiscoveryListener listener, Handler handler, Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    public void stopScan() {
        if (scanning) {
            scanning = false;
            listener.onStopScan();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "action_start_scan":
                scanning = true;
                listener.onStartScan();
                break;
            case "action_device_appear":
                BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
                QNBleDevice found = new QNBleDevice().buildFromScan(device,
                        intent.getIntExtra(EXTRA_RSSI, 0), intent.getByteArrayExtra(EXTRA_RECORD));
                if (found != null) {
                    listener.onDeviceDiscover(found);
                }
                break;
            case "action_stop_scan":
                stopScan();
                break;
            case "action_scan_fail":
                scanning = false;
                listener.onScanFail(intent.getIntExtra(EXTRA_CODE, 0));
                break;
            default:
                break;
        }
    }
}
