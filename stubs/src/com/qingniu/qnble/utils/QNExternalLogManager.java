// Plain stand-in for the scale SDK (a device SDK, not rebuilt): hands the SDK's log lines to the app's
// log listener, if one is set.
package com.qingniu.qnble.utils;

public class QNExternalLogManager {
    private static final QNExternalLogManager INSTANCE = new QNExternalLogManager();
    private volatile Listener listener;

    public interface Listener {
        void onLog(String log);
    }

    public static QNExternalLogManager getInstance() {
        return INSTANCE;
    }

    public void setQnExternalLogListener(Listener listener) {
        this.listener = listener;
    }

    public void log(String line) {
        Listener l = listener;
        if (l != null) {
            l.onLog(line);
        }
    }
}
