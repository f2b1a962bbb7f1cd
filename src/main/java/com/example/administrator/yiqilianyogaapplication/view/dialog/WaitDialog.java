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

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
        }

        public Builder setMessage(CharSequence text) {
            ((TextView) findViewById(R.id.wait_dialog_message)).setText(text);
            return this;
        }
    }
}
