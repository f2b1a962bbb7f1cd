/*
 * Static helpers that pass non-empty text to the ToastUtils library. Both showLong overloads
 * behave the same way, and the Context argument is not read. hideToast cancels the Toast in the
 * toast field when one is set.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

public class ToastUtil {
    private static Toast toast;

    public static void showLong(CharSequence text){
        // text must not be null, because toString is called on it before the emptiness check;
        // empty text shows nothing.
        if (!StringUtil.isEmpty(text.toString())) {
            ToastUtils.show(text);
        }
    }

    public static void showLong(Context context, CharSequence text){
        if (!StringUtil.isEmpty(text.toString())) {
            ToastUtils.show(text);
        }
    }

    public static void hideToast(){
        if (toast != null){
            toast.cancel();
        }
    }
}
