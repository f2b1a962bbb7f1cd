/*
 * A centred confirmation popup with a message, a cancel button and a confirm button. Confirm
 * dismisses the popup and then calls the listener if it is not null. onCreate reads
 * confirmTextColor once, so setConfirmTextColor has an effect only if called before the content is
 * created.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 通用确认弹窗：提示文字，取消 / 确定
 */
public class CustomGeneralCentrePopup extends CenterPopupView {
    private final String message;
    private final onConfirmListener listener;
    /**
     * 0 means keep the layout's colour, so a fully transparent colour cannot be chosen.
     */
    private int confirmTextColor;

    public CustomGeneralCentrePopup(@NonNull Context context, String message, onConfirmListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    public void setConfirmTextColor(int color) {
        confirmTextColor = color;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_general_centre_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.general_popup_content)).setText(message);
        TextView confirm = findViewById(R.id.general_popup_confirm);
        if (confirmTextColor != 0) {
            confirm.setTextColor(confirmTextColor);
        }
        findViewById(R.id.general_popup_cancel).setOnClickListener(v -> dismiss());
        // Dismisses first, so the listener runs after the popup has started closing.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirmClick();
            }
        });
    }

    public interface onConfirmListener {
        void confirmClick();
    }
}
