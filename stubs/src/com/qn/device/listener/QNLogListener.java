// Plain stand-in for the scale SDK (a device SDK, not rebuilt): receives the SDK's log lines.
package com.qn.device.listener;

public interface QNLogListener {
    void onLog(String log);
}
