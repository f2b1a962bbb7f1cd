/*
 * Builds a centred confirmation dialog showing a phone number, a card name and a name passed to
 * the constructor, with one save button. Tapping save closes the dialog and then calls
 * OnListener.onConfirm if a listener was set. The dialog returns no data, so the caller acts on
 * the values it already passed in.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;

public class PeaBeautyScanCodeDialog {

    public static final class Builder
            extends BaseDialog.Builder<EditorLockerGripDialog.Builder> {

        /**
         * Null until setOnListener is called; while null, save only closes the dialog.
         */
        private OnListener mOnListener;
        private AppCompatTextView mScanCodePhone;
        private AppCompatTextView mScanCodeCardName;
        private AppCompatTextView mScanCodeName;
        private ShapeButton mScanCodeSave;
        public Builder(Activity activity, String phone, String cardName, String name) {
            super(activity);

            setContentView(R.layout.pea_beauty_scan_code_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            // Views must be looked up first; the click registration and setText calls below would
            // otherwise hit null fields.
            initView();

            setOnClickListener(mScanCodeSave);
            mScanCodePhone.setText(phone);
            mScanCodeCardName.setText(cardName);
            mScanCodeName.setText(name);
        }

        public Builder setOnListener(OnListener onListener) {
            mOnListener = onListener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Compares the view object rather than its id; only this button is registered for
            // clicks.
            if (view == mScanCodeSave) {
                dismiss();
                if (mOnListener == null) {
                    return;
                }
                mOnListener.onConfirm(getDialog());
            }
        }

        private void initView() {
            mScanCodePhone = findViewById(R.id.scan_code_phone);
            mScanCodeCardName = findViewById(R.id.scan_code_card_name);
            mScanCodeName = findViewById(R.id.scan_code_name);
            mScanCodeSave = findViewById(R.id.scan_code_save);
        }
    }

    /**
     * Confirmation carries only the dialog, with no user input.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog);
    }

}
