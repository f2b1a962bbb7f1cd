/*
 * Builds a two-button message dialog on the BaseDialog builder. The Builder inflates the message
 * layout, keeps its four text views and routes both button clicks through onClick, which closes
 * the dialog first and then tells an optional OnListener which button was pressed.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;

/**
 * 消息对话框：标题、内容、取消和确定
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView titleView;
        private final TextView messageView;
        private final TextView cancelView;
        private final TextView confirmView;
        /**
         * Null until setListener is called; in that case onClick returns right after dismissing.
         */
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            cancelView = findViewById(R.id.tv_message_cancel);
            confirmView = findViewById(R.id.tv_message_confirm);
            setOnClickListener(cancelView, confirmView);
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            // Setting a title also forces the title view visible, whatever visibility the layout
            // gives it.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal happens on either button even without a listener; a listener only has to
            // implement onConfirm, because onCancel has an empty default.
            dismiss();
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                listener.onConfirm(getDialog());
            } else if (view == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
