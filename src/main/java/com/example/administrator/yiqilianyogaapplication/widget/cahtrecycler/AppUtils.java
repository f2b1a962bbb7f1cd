/*
 * Holds a Context in a static field, set through setBaseContext, for the process lifetime.
 */
package com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler;

import android.content.Context;

public class AppUtils {
    private static Context baseContext;

    public static void setBaseContext(Context context) {
        baseContext = context;
    }
}
