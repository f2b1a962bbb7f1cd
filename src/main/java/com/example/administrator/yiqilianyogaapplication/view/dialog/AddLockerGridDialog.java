/*
 * Builds a centred dialog for adding locker storage slots, either one at a time by a typed name or
 * as a batch given by a start and an end number. A radio group switches which input body is
 * visible. The save button reads only the inputs of the checked mode, rejects empty fields with a
 * toast and passes the text to an OnListener. The keyboard's done action goes through the same
 * click handler as the save button, so both paths share one validation.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.RegexEditText;

public class AddLockerGridDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener, RadioGroup.OnCheckedChangeListener {

        /**
         * Receives the checked mode's input; while it is null, save and the done key do nothing.
         */
        private OnListener mListener;

        /**
         * Start and end numbers for the batch mode; read only when the batch radio button is
         * checked.
         */
        RegexEditText mInputStart;
        RegexEditText mInputEnd;
        /**
         * Name field for the separate mode; both the done-key listener and the delayed keyboard
         * target it.
         */
        AppCompatEditText mInputView;
        ShapeTextView mSave;
        LinearLayoutCompat mSeparateBodyLayout;
        LinearLayoutCompat mBatchBodyLayout;
        RadioGroup mRadioGroup;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.add_locker_grid_dialog_layout);
            // Width is 80% of the screen, cut to an int, e.g. 1080 px wide gives 864 px.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mInputStart = findViewById(R.id.tv_input_start);
            mInputEnd = findViewById(R.id.tv_input_end);
            mSeparateBodyLayout = findViewById(R.id.separate_body_layout);
            mBatchBodyLayout = findViewById(R.id.batch_body_layout);
            mRadioGroup = findViewById(R.id.radio_group);
            mSave = findViewById(R.id.btn_save);
            mInputView = findViewById(R.id.tv_input_message);
            // Only this field forwards the done key; the two batch fields do not.
            mInputView.setOnEditorActionListener(this);

            // Registers the save button with the base builder so that taps reach onClick below.
            setOnClickListener(mSave);

            addOnShowListener(this);
            // Mode switching is handled by this listener, which toggles the two body layouts.
            mRadioGroup.setOnCheckedChangeListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Dispatches by view id and then by the checked radio button; when neither mode button is
         * checked, a save tap does nothing.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
            int id = view.getId();
            if (id == R.id.btn_save) {
                if (mListener == null) {
                    return;
                }

                if (mRadioGroup.getCheckedRadioButtonId() == R.id.add_separate_btn) {
                    Editable lockerStorageName = mInputView.getText();
                    // StringUtils.isEmpty treats null and zero-length text as empty, so a blank
                    // field stops here with a toast; whitespace-only text passes.
                    if (StringUtils.isEmpty(lockerStorageName)) {
                        ToastUtil.showLong("请输入储物格序号");
                        return;
                    }
                    mListener.onSeparate(getDialog(), lockerStorageName != null ? lockerStorageName.toString() : "");
                } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.add_batch_btn) {
                    Editable startNumber = mInputStart.getText();
                    // Start is checked before end, so when both are empty only the start toast
                    // appears.
                    if (StringUtils.isEmpty(startNumber)) {
                        ToastUtil.showLong("请输入开始序号");
                        return;
                    }

                    Editable endNumber = mInputEnd.getText();
                    if (StringUtils.isEmpty(endNumber)) {
                        ToastUtil.showLong("请输入结束序号");
                        return;
                    }

                    // Both numbers go out as raw strings; nothing here parses them or checks that
                    // start comes before end.
                    mListener.onBatch(getDialog(),
                            startNumber != null ? startNumber.toString() : "",
                            endNumber != null ? endNumber.toString() : "");

                    // Dismiss runs after the callback, so the listener still sees the dialog open.
                    dismiss();
                }
            }
        }

        /**
         * Maps the IME done action to a save click; other actions return false so the editor
         * handles them itself.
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
            // Opens the keyboard on the name field 500 ms after the dialog is shown, whichever
            // mode is active.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }


        /**
         * The hidden body is set to GONE so it takes no space; an id matching neither button
         * leaves both bodies unchanged.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.add_separate_btn) {
                mSeparateBodyLayout.setVisibility(View.VISIBLE);
                mBatchBodyLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.add_batch_btn) {
                mSeparateBodyLayout.setVisibility(View.GONE);
                mBatchBodyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callbacks for the two modes; each receives the dialog plus the entered text as a non-null
     * String.
     */
    public interface OnListener {
        void onSeparate(BaseDialog dialog, String lockerStorageName);

        void onBatch(BaseDialog dialog, String start, String end);
    }
}
