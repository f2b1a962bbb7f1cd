/*
 * Builds a loading dialog on the BaseDialog builder: the constructor inflates the wait layout and
 * keeps its message view, and setMessage replaces that text and returns the builder for chaining.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;

/**
 * 等待加载对话框
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView messageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            messageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }
    }
}
