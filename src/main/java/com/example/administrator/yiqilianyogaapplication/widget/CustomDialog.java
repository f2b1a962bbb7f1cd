/*
 * A loading dialog that shows the given message in the dialog_wait layout. Because it is not
 * cancelable, back and outside taps do not close it, so the caller must dismiss it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * 加载中对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_wait);
        ((TextView) findViewById(R.id.tv_wait_message)).setText(message);
        setCancelable(false);
    }
}
