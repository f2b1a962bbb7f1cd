// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a JSON helper.
package com.qn.device.out;

import org.json.JSONObject;

public class QNUtils {
    /** A field that may hold true/false or a number; true reads 1. */
    public static int getIntMaybeBoolean(JSONObject object, String key) {
        Object value = object.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return object.optInt(key);
    }
}
