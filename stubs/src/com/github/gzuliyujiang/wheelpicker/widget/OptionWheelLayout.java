// Stand-in for AndroidPicker's OptionWheelLayout: one wheel of options that reports each newly selected option.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class OptionWheelLayout extends LinearLayout {
    private final WheelView wheel;
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context) {
        super(context);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, -2, 1));
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) listener.onOptionSelected(newVal, wheel.getCurrentItem());
        });
    }

    public WheelView getWheelView() {
        return wheel;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
