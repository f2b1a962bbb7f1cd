// Plain stand-in for the scale SDK (a device SDK, not rebuilt): told whether advertising started.
package com.qingniu.scale.decoder;

public interface AdvertiseStatusCallback {
    void onStartFailure();

    void onStartSuccess();
}
