// Plain stand-in for the scale SDK (a device SDK, not rebuilt): delegate type for a protocol handler (nothing here calls it).
package com.qn.device.listener;

public interface QNBleProtocolDelegate {
}
