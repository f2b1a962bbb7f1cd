// Stand-in for Android-PickerView's PickerOptions: the settings a TimePickerBuilder collects for its TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Year, month, day, hour, minute, second: which wheels are shown, and the text after each value. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public String textSubmit = "确定", textCancel = "取消", textTitle = "";
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public int bgColorTitle = 0xFFF5F5F5, outSideColor = 0x60000000;
    public boolean cancelable = true, cyclic;
    public Calendar startDate, endDate;
}
