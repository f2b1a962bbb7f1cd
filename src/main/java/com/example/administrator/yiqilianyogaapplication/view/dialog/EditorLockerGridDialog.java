/*
 * Builds a centred dialog for renaming or deleting an existing locker storage slot. The caller
 * fills the field with setContent. Save passes the edited name to an OnListener, and delete passes
 * only the dialog; both buttons close the dialog. The done key on the field takes the same path as
 * save, including the empty-name toast.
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

public class EditorLockerGridDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener {

        private OnListener mListener;

        /**
         * Holds the slot's current name, which setContent preloads.
         */
        AppCompatEditText mInputView;
        ShapeTextView mSave;
        ShapeTextView mDelete;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.editor_locker_grid_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mSave = findViewById(R.id.btn_save);
            mDelete = findViewById(R.id.btn_delete);
            mInputView = findViewById(R.id.tv_input_message);
            mInputView.setOnEditorActionListener(this);

            // Both buttons go to onClick, which tells them apart by view id.
            setOnClickListener(mSave, mDelete);

            addOnShowListener(this);
        }

        /**
         * Sets the text and puts the cursor after its last character, e.g. "A12" gives position 3;
         * content must be non-null because its length is read.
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
                Editable lockerStorageName = mInputView.getText();
                // Null or empty text stops here with a toast; the delete branch has no such check.
                if (StringUtils.isEmpty(lockerStorageName)) {
                    ToastUtil.showLong("请输入储物格名称");
                    return;
                }
                mListener.onConfirm(getDialog(), lockerStorageName != null ? lockerStorageName.toString() : "");
            } else if (id == R.id.btn_delete) {
                dismiss();

                if (mListener == null) {
                    return;
                }
                // onDelete gets no name, so the caller must already know which slot it opened the
                // dialog for.
                mListener.onDelete(getDialog());
            }
        }

        /**
         * Done key behaves like save; other actions return false.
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
            // Opens the keyboard on the name field 500 ms after showing.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }
    }

    /**
     * onConfirm carries the edited name; onDelete carries only the dialog.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, String lockerStorageName);

        void onDelete(BaseDialog dialog);
    }
}
