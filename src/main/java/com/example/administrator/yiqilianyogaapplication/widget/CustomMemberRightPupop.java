/*
 * A dropdown attached to an anchor that reuses CustomGeneralBottomPopup.addItems to build its rows
 * in its own layout. A tap dismisses it and reports the position and text; there is no cancel row.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * 标题栏右侧的下拉菜单；选中后关闭并回调位置和文字
 */
public class CustomMemberRightPupop extends AttachPopupView {
    private final String[] items;
    private OnChooseListener onChooseListener;

    public CustomMemberRightPupop(@NonNull Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_member_right_pupop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // addItems is package-private, so this call works only because both classes share a
        // package; the listener is read at tap time.
        CustomGeneralBottomPopup.addItems(this, findViewById(R.id.popup_items), items, (position, text) -> {
            if (onChooseListener != null) {
                onChooseListener.onChoose(position, text);
            }
        });
    }

    public interface OnChooseListener {
        void onChoose(int position, String text);
    }
}
