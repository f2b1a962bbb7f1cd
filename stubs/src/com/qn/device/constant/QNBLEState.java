// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the system Bluetooth states it reports.
package com.qn.device.constant;

public enum QNBLEState {
    Unsupported, Unauthiorized, PoweredOn, PoweredOff, Unknown
}
