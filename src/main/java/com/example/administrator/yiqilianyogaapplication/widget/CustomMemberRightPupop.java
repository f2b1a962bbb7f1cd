package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout body = findViewById(R.id.popup_items);
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_popup_item, body, false);
            item.setText(items[i]);
            final int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (onChooseListener != null) {
                    onChooseListener.onChoose(position, items[position]);
                }
            });
            body.addView(item);
        }
    }

    public interface OnChooseListener {
        void onChoose(int position, String text);
    }
}
