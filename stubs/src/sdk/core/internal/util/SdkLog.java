// Plain stand-in for the scale SDK (a device SDK, not rebuilt): writes the SDK's log lines to logcat and
// to the app's log listener.
package sdk.core.internal.util;

import android.util.Log;

import com.qingniu.qnble.utils.QNExternalLogManager;

public class SdkLog {
    private static final String TAG = "ScaleSdk";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        QNExternalLogManager.getInstance().log(tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        QNExternalLogManager.getInstance().log(tag + ": " + msg);
    }

    public static void debug(String tag, String... parts) {
        String msg = String.join(" ", parts);
        Log.d(tag, msg);
        QNExternalLogManager.getInstance().log(tag + ": " + msg);
    }
}
