// Plain stand-in for the scale SDK (a device SDK, not rebuilt): kitchen scale settings (a type only).
package com.qn.device.out;

public class QNBleKitchenConfig {
}
