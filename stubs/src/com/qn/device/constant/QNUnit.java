// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the unit interface its entry class implements.
package com.qn.device.constant;

public interface QNUnit {
}
