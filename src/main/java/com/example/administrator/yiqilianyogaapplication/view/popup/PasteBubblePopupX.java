/*
 * Builds a plain popup window with the same bubble styling as the XPopup version and a paste
 * control that reports taps. The Builder sets the content and styles the bubble in its
 * constructor, and routes clicks on the paste view to OnListener.onPaste with the built window.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BasePopupWindow;
import com.lxj.xpopup.widget.BubbleLayout;

public class PasteBubblePopupX {

    public interface OnListener<T> {

        void onPaste(BasePopupWindow popupWindow);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private BubbleLayout mBubbleLayout;
        private AppCompatTextView mPaste;

        private OnListener onListener;

        public Builder(Context context) {
            super(context);
            // Content must be set before initView, since findViewById searches this layout.
            setContentView(R.layout.paste_bubble_popup_layout);
            initView();
            mBubbleLayout.setBubbleColor(ContextCompat.getColor(getContext(), R.color.white));
            mBubbleLayout.setShadowRadius((int) getResources().getDimension(R.dimen.dp_5));
            mBubbleLayout.setShadowColor(ContextCompat.getColor(getContext(), R.color.black50));
            mBubbleLayout.setLookPositionCenter(true);
            mBubbleLayout.invalidate();
        }

        private void initView() {
            mBubbleLayout = findViewById(R.id.bubble_layout);
            mPaste = findViewById(R.id.paste);
            // The builder itself is the click listener; onClick below filters for the paste view.
            mPaste.setOnClickListener(this);
        }

        public Builder setOnListener(OnListener onListener) {
            this.onListener = onListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Base handling runs before the paste callback; onPaste receives the window, so
            // closing it is left to the listener.
            super.onClick(v);
            if (v == mPaste) {
                if (null != onListener) {
                    onListener.onPaste(getPopupWindow());
                }
            }
        }
    }
}
