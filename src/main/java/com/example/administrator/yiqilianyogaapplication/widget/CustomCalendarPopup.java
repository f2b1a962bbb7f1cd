/*
 * Shows a month calendar in a partial-shadow popup for picking a day. A header reads
 * "year年month月": onCreate sets it from the CalendarView's current date, and onMonthChange
 * refreshes it. The left and right controls page the calendar, which in turn fires onMonthChange.
 * A tapped day is passed to onCalendarChangeListener and closes the popup.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class CustomCalendarPopup extends PartShadowPopupView implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener, View.OnClickListener {
    private LinearLayout calendar_left_im;//左边 上个月
    private LinearLayout calendar_right_im;//右边 下个月
    private TextView calendar_center_tv;//当前显示的月份
    private CalendarView calendar_view;
    private onCalendarChangeListener calendarChangeListener;

    public CustomCalendarPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_calendar_popup_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        calendar_left_im = findViewById(R.id.calendar_left_im);
        calendar_right_im = findViewById(R.id.calendar_right_im);
        calendar_center_tv = findViewById(R.id.calendar_center_tv);
        calendar_view = findViewById(R.id.calendar_view);
        calendar_left_im.setOnClickListener(this);
        calendar_right_im.setOnClickListener(this);
        // The header starts at the current date's month. Later pages keep it in step through
        // onMonthChange.
        calendar_center_tv.setText(calendar_view.getCurYear() + "年" + calendar_view.getCurMonth() + "月");
        calendar_view.setOnMonthChangeListener(this);
        calendar_view.setOnCalendarSelectListener(this);
    }

    @Override
    public void onMonthChange(int year, int month) {
        calendar_center_tv.setText(year + "年" + month + "月");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only taps count. Selections with isClick false, such as ones made from code, are
        // ignored.
        if (isClick) {
            // With no listener, a tapped day is neither reported nor closes the popup.
            if (calendarChangeListener != null) {
                calendarChangeListener.onChooseCalendar(calendar);
                dismiss();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_left_im://左边
                // Paging changes the month shown and, through the month listener, the header text.
                calendar_view.scrollToPre();
                break;
            case R.id.calendar_right_im://右边
                calendar_view.scrollToNext();
                break;
        }

    }

    public interface onCalendarChangeListener {
        void onChooseCalendar(Calendar calendar);
    }

    /**
     * Returns this for chaining.
     */
    public CustomCalendarPopup setOnCalendarChangeListener(CustomCalendarPopup.onCalendarChangeListener calendarChangeListener) {
        this.calendarChangeListener = calendarChangeListener;
        return this;
    }
}
