// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the result of each SDK call, a code and a message.
package com.qn.device.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
