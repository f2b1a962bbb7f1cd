// Stand-in for AndroidPicker's OptionPicker: one wheel of options; 确定 reports the selected one.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;

public class OptionPicker extends ModalDialog {
    private OptionWheelLayout wheelLayout;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBody() {
        wheelLayout = new OptionWheelLayout(activity);
        return wheelLayout;
    }

    public void setData(Object... data) {
        getWheelView().setData(Arrays.asList(data));
    }

    /** Selects the option whose text equals the value's; others leave the selection. */
    public void setDefaultValue(Object value) {
        WheelView wheel = getWheelView();
        for (int i = 0; i < wheel.getData().size(); i++) {
            if (wheel.formatItem(i).equals(String.valueOf(value))) wheel.setValue(i);
        }
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    @Override
    protected void onOk() {
        Object item = getWheelView().getCurrentItem();
        if (listener != null && item != null) listener.onOptionPicked(getWheelView().getValue(), item);
    }
}
