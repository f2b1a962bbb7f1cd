/*
 * Shows a centered two-button dialog. Confirm calls the optional onConfirmListener.confirmClick
 * and closes the dialog; cancel only closes it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ChatBannedPopup extends CenterPopupView implements View.OnClickListener {

    private TextView chat_banned_confirm;//确定
    private TextView chat_banned_cancel;//取消
    private onConfirmListener onConfirmListener;

    public ChatBannedPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        chat_banned_confirm = findViewById(R.id.chat_banned_confirm);
        chat_banned_cancel = findViewById(R.id.chat_banned_cancel);
        chat_banned_confirm.setOnClickListener(this);
        chat_banned_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissal sits inside the null check, so with no listener set the confirm button
            // leaves the dialog open.
            case R.id.chat_banned_confirm:
                if (onConfirmListener != null) {
                    onConfirmListener.confirmClick();
                    dismiss();
                }
                break;
            case R.id.chat_banned_cancel:
                dismiss();
                break;
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.chat_banned_popup_layout;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 65% of the screen, e.g. 702 px on a 1080 px wide screen.
        return  (int) (XPopupUtils.getScreenWidth(getContext())*0.65F);
    }

    /**
     * Returns this for chaining.
     */
    public ChatBannedPopup setOnConfirmListener(ChatBannedPopup.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public interface onConfirmListener {
        void confirmClick();
    }

}
