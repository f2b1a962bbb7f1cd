// Plain stand-in for the scale SDK (a device SDK, not rebuilt): listener type for kitchen scales (nothing here calls it).
package com.qn.device.listener;

public interface QNBleKitchenDataListener {
}
