/*
 * Stores the last login name and password in a private preferences file and reads them back. They
 * can be read as strings or written straight into two EditTexts. Missing values come back as empty
 * strings.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * 记住登录的账号密码
 */
public class FileUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login_account", Context.MODE_PRIVATE);
    }

    public static void saveToPre(Context context, String name, String pass) {
        // apply writes to disk in the background; getName and getPass see the new values at once.
        sp(context).edit().putString("name", name).putString("pass", pass).apply();
    }

    public static void readFromPre(Context context, EditText name, EditText pass) {
        name.setText(getName(context));
        pass.setText(getPass(context));
    }

    public static String getName(Context context) {
        return sp(context).getString("name", "");
    }

    public static String getPass(Context context) {
        return sp(context).getString("pass", "");
    }
}
