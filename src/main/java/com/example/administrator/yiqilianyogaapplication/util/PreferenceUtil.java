/*
 * Gives process-wide access to the app's config preferences. init must run before getInstance,
 * which otherwise returns null. Integers and booleans keep their types, and any other value is
 * stored as its toString text.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        // Uses the application context so the singleton holds no activity.
        sp = context.getApplicationContext().getSharedPreferences("yoga_config", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return instance;
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Longs, doubles and similar values become strings, so read them back with a String
            // default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public Object getData(String key, Object defValue) {
        // The type of defValue chooses the typed getter, so it must match the type that was saved
        // under key.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
