// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the connection service of a tape ruler.
// There is no ruler here, so start and stop do nothing.
package com.qingniu.tape.ble;

import android.content.Context;

import com.qingniu.tape.model.TapeUser;

public class TapeBleService {
    public static void start(Context context, TapeUser user) {
    }

    public static void stop(Context context) {
    }
}
