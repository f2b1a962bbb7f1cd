// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the Bluetooth scan service. It announces
// the scan start (LocalBroadcast "action_start_scan") to the discovery receiver; no radio scan
// runs here, so no scale is ever found.
package com.qingniu.qnble.scanner;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BleScanService {
    public static void startScan(Context context, String scanId, boolean notCheckGPS) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_start_scan"));
    }
}
