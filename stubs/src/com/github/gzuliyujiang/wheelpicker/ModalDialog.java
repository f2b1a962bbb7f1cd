// Stand-in for AndroidPicker's ModalDialog: a bottom dialog with a bar (取消, title, 确定) above the picker's body.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 确定 closes the dialog and calls onOk(); 取消 or a tap outside only closes it. */
public abstract class ModalDialog {
    protected final Activity activity;
    private final TextView titleView;
    private final Dialog dialog;

    protected ModalDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dialog.dismiss());
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消");
        titleView = text("");
        titleView.setGravity(Gravity.CENTER);
        TextView ok = text("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok);
        panel.addView(bar, -1, -2);
        panel.addView(createBody(), -1, -2);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            onOk();
        });
        dialog.setContentView(root);
    }

    private TextView text(String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextSize(16);
        t.setPadding(36, 30, 36, 30);
        return t;
    }

    protected abstract View createBody();

    protected abstract void onOk();

    public TextView getTitleView() {
        return titleView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
