// Plain stand-in for the scale SDK (a device SDK, not rebuilt): indicator settings of a user (a type only).
package com.qn.device.out;

public class QNIndicateConfig {
}
