/*
 * Builds a centred dialog that shows a given hint text and closes itself two seconds after it
 * appears. The text is set once in the constructor, so each hint needs a new builder.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

public class PeaBeautyHintDialog {

    public static final class Builder
            extends BaseDialog.Builder<EditorLockerGripDialog.Builder>
            implements BaseDialog.OnShowListener {

        private ShapeTextView mHintText;
        /**
         * initView must run before setText because it is what looks up the hint view.
         */
        public Builder(Activity activity, String text) {
            super(activity);

            setContentView(R.layout.pea_beauty_hint_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            initView();
            mHintText.setText(text);

            addOnShowListener(this);
        }

        private void initView() {
            mHintText = findViewById(R.id.hint_text);
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // The 2000 ms timer starts in the show callback, not at construction, so it counts
            // from when the dialog appears.
            postDelayed(() -> dismiss(), 2000);
        }
    }

}
