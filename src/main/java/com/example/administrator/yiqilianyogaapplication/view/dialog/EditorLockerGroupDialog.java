/*
 * Builds a centred dialog for renaming or deleting a locker group. setContent preloads the current
 * name. Save passes the field's text to OnListener.onConfirm and delete calls onDelete, each after
 * closing the dialog. Save does no empty check, so a blank name reaches the listener as an empty
 * string.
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
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

public class EditorLockerGroupDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener {

        /**
         * While this is null, both buttons only close the dialog.
         */
        private OnListener mListener;

        AppCompatEditText mInputView;
        ShapeTextView mSave;

        ShapeTextView mDelete;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.editor_locker_group_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mSave = findViewById(R.id.btn_save);
            mDelete = findViewById(R.id.btn_delete);
            mInputView = findViewById(R.id.tv_input_message);
            mInputView.setOnEditorActionListener(this);

            // Both buttons share onClick, which separates them by view id.
            setOnClickListener(mSave, mDelete);

            addOnShowListener(this);
        }

        /**
         * Puts the cursor after the last character, e.g. "B2" gives position 2; content must be
         * non-null because its length is read.
         */
        public Builder setContent(String content){
            mInputView.setText(content);
            mInputView.setSelection(content.length());
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int id = view.getId();
            if (id == R.id.btn_save) {
                dismiss();

                if (mListener == null) {
                    return;
                }
                Editable lockerGroupsName = mInputView.getText();
                // The name is sent as it stands, possibly empty, so any checking falls to the
                // listener.
                mListener.onConfirm(getDialog(), lockerGroupsName != null ? lockerGroupsName.toString() : "");
            } else if (id == R.id.btn_delete) {
                dismiss();

                if (mListener == null) {
                    return;
                }
                // Delete passes no name; the caller identifies the group from its own context.
                mListener.onDelete(getDialog());
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The done key also routes to save, so it too can submit an empty name.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(findViewById(R.id.btn_save));
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Opens the keyboard on the name field 500 ms after showing.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }
    }

    /**
     * onConfirm carries the edited name; onDelete carries only the dialog.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, String lockerGroupsName);

        void onDelete(BaseDialog dialog);
    }
}
