// Stand-in for XPopup's ConfirmPopupView (asConfirm): title, content, "取消" and "确定"; 确定 calls onConfirm() then dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence message;
    private final OnConfirmListener listener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence message, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    /**
     * The dialog is built in code here, with getImplLayoutId left at 0, while XPopup inflates a
     * layout for it; the cancel button just dismisses and takes no listener.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(20 * dp, 20 * dp, 20 * dp, 8 * dp);
        box.setClickable(true);
        TextView titleView = text(title, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(titleView);
        TextView messageView = text(message, 15);
        messageView.setPadding(0, 12 * dp, 0, 12 * dp);
        box.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text("取消", 16);
        TextView confirm = text("确定", 16);
        cancel.setPadding(16 * dp, 10 * dp, 16 * dp, 10 * dp);
        confirm.setPadding(16 * dp, 10 * dp, 16 * dp, 10 * dp);
        confirm.setTextColor(0xFF1E88E5);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box, new LayoutParams((int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView text(CharSequence text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        return view;
    }
}
