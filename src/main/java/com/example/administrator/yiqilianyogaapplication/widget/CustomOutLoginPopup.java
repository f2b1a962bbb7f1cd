/*
 * Shows a centered popup with a message and one confirm button; the message is set when the popup
 * is created, and a tap on confirm closes the popup and then calls the listener.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 只有确定按钮的提示弹窗（登录失效等）
 */
public class CustomOutLoginPopup extends CenterPopupView {
    private final String message;
    private final onConfirmListener listener;

    public CustomOutLoginPopup(@NonNull Context context, String message, onConfirmListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_out_login_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.out_login_content)).setText(message);
        findViewById(R.id.out_login_confirm).setOnClickListener(v -> {
            // Dismiss runs before the callback, so the popup is already closing when the listener
            // acts, for example when it starts another screen.
            dismiss();
            listener.confirmClick();
        });
    }

    public interface onConfirmListener {
        void confirmClick();
    }
}
