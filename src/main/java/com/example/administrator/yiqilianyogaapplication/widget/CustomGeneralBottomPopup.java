/*
 * A bottom sheet with one row for each item plus a cancel button. onCreate builds the rows through
 * addItems, which CustomMemberRightPupop also uses. A tap dismisses the sheet and reports the
 * position and text to the listener from setOnChooseListener; cancel only dismisses.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 底部菜单：每项一行，最后是取消；选中后关闭并回调位置和文字
 */
public class CustomGeneralBottomPopup extends BottomPopupView {
    private final String[] items;
    /**
     * May be null; the field is read at tap time, so a listener set after creation still receives
     * taps.
     */
    private OnChooseListener onChooseListener;

    public CustomGeneralBottomPopup(@NonNull Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_general_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Passes a wrapper instead of the field itself, so the null check and lookup happen on
        // each tap.
        addItems(this, findViewById(R.id.popup_items), items, (position, text) -> {
            if (onChooseListener != null) {
                onChooseListener.onChoose(position, text);
            }
        });
        findViewById(R.id.popup_cancel).setOnClickListener(v -> dismiss());
    }

    /** One row a item in body; a tap dismisses the popup and reports the item. */
    static void addItems(BasePopupView popup, LinearLayout body, String[] items, OnChooseListener listener) {
        // An empty array produces no rows, only the cancel button.
        for (int i = 0; i < items.length; i++) {
            // Inflated with attachToRoot false so the body's layout params apply, then added
            // explicitly; the item layout's root must be a TextView or the cast fails.
            TextView item = (TextView) LayoutInflater.from(popup.getContext()).inflate(R.layout.custom_popup_item, body, false);
            item.setText(items[i]);
            final int position = i;
            item.setOnClickListener(v -> {
                // Dismisses before the callback; listener is not null-checked here, so callers
                // must pass one.
                popup.dismiss();
                listener.onChoose(position, items[position]);
            });
            body.addView(item);
        }
    }

    public interface OnChooseListener {
        void onChoose(int position, String text);
    }
}
