/*
 * Builds a centred dialog with one text field for naming a new locker group and passes the name to
 * an OnListener on save. Tapping save and pressing the keyboard's done key both run onClick.
 * onClick reads the field, shows a toast when it is empty and otherwise calls onConfirm with the
 * text.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

public class AddLockerGroupDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener {

        /**
         * Stays null until setListener is called; with no listener, a save only closes the dialog.
         */
        private OnListener mListener;

        AppCompatEditText mInputView;
        ShapeTextView mSave;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.add_locker_group_dialog_layout);
            // 80% of the screen width, cut to an int.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mSave = findViewById(R.id.btn_save);
            mInputView = findViewById(R.id.tv_input_message);
            mInputView.setOnEditorActionListener(this);

            setOnClickListener(mSave);

            addOnShowListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int id = view.getId();
            // Save is the only view registered for clicks, so this is the only branch.
            if (id == R.id.btn_save) {
                dismiss();

                if (mListener == null) {
                    return;
                }
                Editable lockerGroupsName = mInputView.getText();
                // Null or zero-length text counts as empty; whitespace-only names still reach the
                // listener.
                if (StringUtils.isEmpty(lockerGroupsName)) {
                    ToastUtil.showLong("请输入更衣柜名称");
                    return;
                }

                // The ternary turns the Editable into a String, giving an empty string only if
                // getText returned null.
                mListener.onConfirm(getDialog(), lockerGroupsName != null ? lockerGroupsName.toString() : "");
            }
        }

        /**
         * Routes the done key to the save path; other editor actions return false.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(findViewById(R.id.btn_save));
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Opens the keyboard on the name field 500 ms after the dialog is shown.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String lockerGroupsName);
    }
}
