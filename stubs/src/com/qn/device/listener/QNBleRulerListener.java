// Plain stand-in for the scale SDK (a device SDK, not rebuilt): listener type for tape rulers (nothing here calls it).
package com.qn.device.listener;

public interface QNBleRulerListener {
}
