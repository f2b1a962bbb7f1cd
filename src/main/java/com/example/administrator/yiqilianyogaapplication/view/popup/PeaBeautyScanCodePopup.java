/*
 * Centered popup that displays a nickname, phone and card name given to its constructor and offers
 * a save button. onCreate binds the text views, fills them with the stored values and registers
 * the save button; a tap calls OnConfirmListener.onConfirm and closes the popup.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.shape.view.ShapeButton;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PeaBeautyScanCodePopup extends CenterPopupView implements View.OnClickListener {

    private AppCompatTextView mScanCodeName;
    private AppCompatTextView mScanCodePhone;
    private AppCompatTextView mScanCodeCardName;
    private ShapeButton mScanCodeSave;
    private String phone;
    private String cardName;
    private String nickName;
    private OnConfirmListener onConfirmListener;

    /**
     * The argument order is nickName, phone, cardName; the fields are only read in onCreate, so
     * the values are fixed at construction.
     */
    public PeaBeautyScanCodePopup(Context context,String nickName,String phone,String cardName) {
        super(context);
        this.phone=phone;
        this.cardName=cardName;
        this.nickName=nickName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pea_beauty_scan_code_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        mScanCodeName.setText(nickName);
        mScanCodePhone.setText(phone);
        mScanCodeCardName.setText(cardName);
        mScanCodeSave.setOnClickListener(this);
    }

    private void initView() {
        mScanCodeName = findViewById(R.id.scan_code_name);
        mScanCodePhone = findViewById(R.id.scan_code_phone);
        mScanCodeCardName = findViewById(R.id.scan_code_card_name);
        mScanCodeSave = findViewById(R.id.scan_code_save);
    }

    @Override
    protected int getMaxWidth() {
        // Size is capped at 75% of screen width and 65% of screen height, e.g. 810 by 1521 px on a
        // 1080 by 2340 screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.75f);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65f);
    }

    @Override
    public void onClick(View v) {
        if (v == mScanCodeSave) {
            if (null != onConfirmListener) {
                onConfirmListener.onConfirm();
            }
        }
        // dismiss runs for any click reaching here, after onConfirm, even with no listener set.
        dismiss();
    }

    public interface OnConfirmListener {

        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
