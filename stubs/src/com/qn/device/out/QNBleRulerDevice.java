// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a tape ruler, known by mac, model and name.
package com.qn.device.out;

public class QNBleRulerDevice {
    private String mac;
    private String modeId;
    private String bluetoothName;

    public String getMac() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }
}
