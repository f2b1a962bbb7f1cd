/*
 * Hands the Application to the utility library so its app-wide helpers can reach it.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.app.Application;

public class Utils {

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }
}
