/*
 * Shows a centered dialog with a phone field prefilled from the constructor, plus cancel and
 * confirm buttons. On confirm, the current text goes to onConfirmListener.onConfirm. If the text
 * is empty, a toast asks for a number and the dialog stays open.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.widget.view.RegexEditText;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmeWriteOffPopup extends CenterPopupView implements View.OnClickListener {
    private RegexEditText phone;
    private AppCompatTextView cancel;
    private AppCompatTextView confirm;
    private ConfirmeWriteOffPopup.onConfirmListener onConfirmListener;
    private String mPhone;

    public ConfirmeWriteOffPopup(Context context, String phone) {
        super(context);
        this.mPhone = phone;
    }


    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.75F);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65F);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onClick(View v) {

        // Only confirm with a listener set is checked. Cancel, and confirm with no listener, fall
        // through to dismiss without any callback.
        if (v == confirm) {
            if (onConfirmListener != null) {
                if (StringUtil.isEmpty(phone.getText().toString())) {
                    ToastUtil.showLong("请填写手机号");
                    // Returning here skips the dismiss below, so the user can still fill in the
                    // number.
                    return;

                } else {
                    onConfirmListener.onConfirm(phone.getText().toString());
                }
            }
        }
        dismiss();
    }

    private void initView() {
        phone = findViewById(R.id.phone);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        // Runs in onCreate, after the constructor has stored mPhone, so the field shows the number
        // that was passed in.
        phone.setText(mPhone);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    /**
     * Returns void, so it cannot be chained.
     */
    public void setOnConfirmListener(ConfirmeWriteOffPopup.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirme_write_off_popup_layout;
    }

    public interface onConfirmListener {
        void onConfirm(String phone);
    }
}
