// Plain stand-in for the scale SDK (a device SDK, not rebuilt): listener type for firmware updates (nothing here calls it).
package com.qn.device.listener;

public interface QNBleOTAListener {
}
