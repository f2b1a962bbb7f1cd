/*
 * Shows a centered dialog for choosing whether to copy only the current course type, or all course
 * types, to a given date. In initView, the constructor's courseType and date fill the two radio
 * labels, and the radio group's listener sets selectType to 1 (only this type) or 2 (all types).
 * Confirm passes that number to onConfirmClickListener and closes the dialog; cancel only closes
 * it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CopyTableHintCentrePopup extends CenterPopupView implements View.OnClickListener {

    private AppCompatRadioButton mCopyTableOnly;//仅复制当前课程类型到
    private AppCompatRadioButton mCopyTableAll;//复制全部课程类型到
    private TextView mCentreCancel;//取消
    private TextView mCentreConfirm;//确定
    /**
     * Starts at 1 and changes only when the radio group reports a checked change. Until then it
     * means "only this type", whatever the layout shows checked.
     */
    private int selectType = 1;
    private onConfirmClickListener onConfirmClickListener;
    private String courseType;
    private String date;

    public CopyTableHintCentrePopup(Context context, String courseType, String date) {
        super(context);
        this.courseType = courseType;
        this.date = date;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7F);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mCopyTableOnly = findViewById(R.id.copy_table_only);
        mCopyTableAll = findViewById(R.id.copy_table_all);
        mCentreCancel = findViewById(R.id.centre_cancel);
        mCentreConfirm = findViewById(R.id.centre_confirm);
        RadioGroup copyTableRadio = findViewById(R.id.copy_table_radio);
        // The labels are built from the constructor values when onCreate runs; a null value is
        // shown as the text "null".
        mCopyTableOnly.setText("仅复制" + courseType + "到" + date);
        mCopyTableAll.setText("复制全部课程类型到" + date);
        mCentreConfirm.setOnClickListener(this);
        mCentreCancel.setOnClickListener(this);
        copyTableRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than the two buttons leave selectType unchanged.
                if (checkedId == R.id.copy_table_only) {//仅复制当前课程类型到
                    selectType = 1;
                } else if (checkedId == R.id.copy_table_all) {//复制全部课程类型到
                    selectType = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mCentreConfirm) {
            // The dialog closes on confirm only when a listener is set.
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick(selectType);
                dismiss();
            }
        } else if (v == mCentreCancel) {
            dismiss();
        }
    }

    /**
     * Returns void, so it cannot be chained.
     */
    public void setOnConfirmClickListener(CopyTableHintCentrePopup.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.copy_table_hint_popup_layout;
    }

    public interface onConfirmClickListener {
        void onConfirmClick(int type);
    }

}
