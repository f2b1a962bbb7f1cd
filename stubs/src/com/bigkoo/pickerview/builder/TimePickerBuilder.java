// Stand-in for Android-PickerView's TimePickerBuilder: collects a date/time picker's settings and builds its TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String... labels) {
        o.labels = labels;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        o.textSubmit = text;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        o.textCancel = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        o.textTitle = text;
        return this;
    }

    /** In sp. */
    public TimePickerBuilder setSubCalSize(int size) {
        o.textSizeSubmitCancel = size;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        o.textSizeTitle = size;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        o.textSizeContent = size;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        o.bgColorTitle = color;
        return this;
    }

    /** Colour of the screen around the picker. */
    public TimePickerBuilder setOutSideColor(int color) {
        o.outSideColor = color;
        return this;
    }

    /** Same as setOutSideColor in this library. */
    public TimePickerBuilder setBackgroundId(int color) {
        o.outSideColor = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        o.cyclic = cyclic;
        return this;
    }

    /** Earliest and latest date that can be picked; null leaves that end open (1900 and 2100). */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        o.startDate = start;
        o.endDate = end;
        return this;
    }

    // Looks of the real wheels this stand-in does not copy: it always shows a bottom panel of number wheels in a dialog,
    // with the label after every value.
    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int... offsets) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
