/*
 * A text view that counts down once startCountDown is called. Each tick shows prefix, remaining
 * count and suffix, and on finish the normal text and clickability come back. The chained setters
 * only store settings for the next start, except setNormalText, which also shows its text at once.
 * On detach the timer is cancelled unless closeKeepCountDown is set.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时按钮：显示 前缀+剩余+后缀，结束后恢复普通文字
 */
public class CountDownTextView extends AppCompatTextView {
    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        setText(text);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    public CountDownTextView setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public void startCountDown(long time) {
        // Starting again cancels the running timer, so only one timer writes the text.
        if (timer != null) {
            timer.cancel();
        }
        // Each tick is one unit, and time is counted in the same unit; with SECONDS, 60 becomes
        // 60000 ms with 1000 ms ticks.
        long interval = intervalUnit.toMillis(1);
        // During the countdown, clickability follows countDownClickable, which is false unless
        // set.
        setClickable(countDownClickable);
        timer = new CountDownTimer(intervalUnit.toMillis(time), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59990 ms left shows 59.
                long left = millisUntilFinished / interval;
                // The formatted form treats the count as seconds: 125 shows "02:05", and minutes
                // are not capped, so 3700 shows "61:40".
                String shown = showFormatTime ? String.format("%02d:%02d", left / 60, left % 60) : String.valueOf(left);
                setText(countDownPrefix + shown + countDownSuffix);
            }

            @Override
            public void onFinish() {
                // Clickability is always restored to true, whatever it was before the start.
                setClickable(true);
                setText(normalText);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // With closeKeepCountDown set, the timer keeps running after detach and keeps setting this
        // view's text.
        if (!closeKeepCountDown && timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
