/*
 * Shows a centered confirmation dialog for cancelling the account, whose confirm button stays
 * disabled and grey during a ten-second countdown. onCreate wires the buttons through initView
 * first, then starts a CountDownTimer that rewrites the confirm label every second and re-enables
 * the button when it finishes. onDetachedFromWindow cancels that timer. Confirm calls
 * OnCancellationAccountClickListener.onConfirm and closes the dialog; cancel only closes it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CancellationAccountPopup extends CenterPopupView implements View.OnClickListener {
    private AppCompatTextView mCancel;
    private AppCompatTextView mConfirm;
    private OnCancellationAccountClickListener onCancellationAccountClickListener;
    private CountDownTimer mCountDownTimer;


    public CancellationAccountPopup(Context context) {
        super(context);
    }

    public CancellationAccountPopup setOnCancellationAccountClickListener(OnCancellationAccountClickListener onCancellationAccountClickListener) {
        this.onCancellationAccountClickListener = onCancellationAccountClickListener;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 80% of the screen, e.g. 864 px on a 1080 px wide screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before the timer starts, because onTick and onFinish write to
        // mConfirm.
        initView();
        mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining milliseconds, so 9400 ms shows
                // "确定(9s)".
                long l = millisUntilFinished / 1000;
                mConfirm.setText("确定(" + l + "s)");
            }

            @Override
            public void onFinish() {
                XLog.e("dd");
                mConfirm.setEnabled(true);
                mConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E66D28));
                mConfirm.setText("确定");
            }
        }.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so that onTick and onFinish cannot touch the label after the popup
        // has left the window.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        mCancel = findViewById(R.id.cancel);
        mConfirm = findViewById(R.id.confirm);
        mCancel.setOnClickListener(this);
        // Starts disabled so confirm taps are ignored until the timer's onFinish enables the
        // button.
        mConfirm.setEnabled(false);
        mConfirm.setOnClickListener(this);
        mConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_8A8A8A));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            if (onCancellationAccountClickListener != null) {
                onCancellationAccountClickListener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cancellation_account_popup_layout;
    }

    public interface OnCancellationAccountClickListener {
        void onConfirm();
    }
}
