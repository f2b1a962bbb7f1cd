// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a found scale. It knows only the
// mac, name and model it is given and is always a plain Bluetooth scale (type 100): no
// advertisement is decoded and none of the special scale kinds is recognised.
package com.qn.device.out;

import android.bluetooth.BluetoothDevice;

public class QNBleDevice {
    private String mac;
    private String bluetoothName;
    private String modeId = "";
    private int rssi;

    public QNBleDevice() {
    }

    /** Null when the scan gave no advertisement. */
    public QNBleDevice buildFromScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null || scanRecord == null || scanRecord.length == 0) {
            return null;
        }
        mac = device.getAddress();
        try {
            bluetoothName = device.getName();
        } catch (SecurityException e) {
            bluetoothName = null;
        }
        this.rssi = rssi;
        return this;
    }

    public QNBleDevice buildFromModel(String modelId, String mac) {
        this.modeId = modelId;
        this.mac = mac;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public int getDeviceType() {
        return 100;
    }

    public int getScaleCategory() {
        return 100;
    }

    public int getDefaultAlgorithm() {
        return 0;
    }

    public boolean getOneToOne() {
        return false;
    }

    public boolean isVaScale() {
        return false;
    }

    public boolean isOldWspScale() {
        return false;
    }

    public boolean isNewWspScale() {
        return false;
    }

    public boolean isUserScale() {
        return false;
    }

    public boolean isExtendedBroadcast() {
        return false;
    }

    public boolean isSupportWifi() {
        return false;
    }

    public boolean isSupportReadDeviceInfo() {
        return false;
    }

    public boolean isSupportEncryptRes() {
        return false;
    }

    public boolean isSupportEightElectrodes() {
        return false;
    }

    public boolean isSupportAdjustBodyAge() {
        return false;
    }

    public boolean isSupportBabyCarryingModel() {
        return false;
    }

    public boolean isSupportUpdateIdentifyWeight() {
        return false;
    }

    public boolean isSupportVisitorResistanceAdjust() {
        return false;
    }

    public boolean isThirdPartyScale() {
        return false;
    }

    public boolean isSupportBow() {
        return false;
    }

    public boolean isSupportReadSN() {
        return false;
    }

    public boolean isNormalPregnantScale() {
        return false;
    }
}
