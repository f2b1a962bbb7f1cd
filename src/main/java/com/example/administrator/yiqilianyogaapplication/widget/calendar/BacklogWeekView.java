/*
 * Renders day cells for the com.haibin CalendarView WeekView. Each cell shows a rounded
 * background, the weekday as a Chinese numeral, the day number, and below it either the lunar date
 * or the fixed 放假 (day-off) label when the day has a scheme. The constructor sets up ten paints,
 * mostly in selected/unselected pairs. onDrawSelected paints the red background of a selected
 * cell, and onDrawText draws the backgrounds of other cells plus all text. Both treat x as the
 * cell's left edge, and every vertical offset is a fraction of the inherited mItemHeight.
 */
package com.example.administrator.yiqilianyogaapplication.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class BacklogWeekView extends WeekView {
    private Paint mWeekSelectedTextPaint = new Paint();
    private Paint mUnWeekSelectedTextPaint = new Paint();
    private Paint mSelectedTextPaint = new Paint();
    private Paint mUnSelectedTextPaint = new Paint();
    private Paint mUnselectedBackgroundPaint = new Paint();
    private Paint mUnSelectedLunarTextPaint = new Paint();
    private Paint mSelectedLunarTextPaint = new Paint();
    private Paint selectedBackgroundPaint = new Paint();
    private Paint mLinePaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    /**
     * This 4dp inset applies on every side of a cell's background, leaving an 8dp gap between
     * neighbouring cells.
     */
    private int mPadding = ConvertUtils.dp2px(4);

    public BacklogWeekView(Context context) {
        super(context);
        selectedBackgroundPaint.setStyle(Paint.Style.FILL);
        selectedBackgroundPaint.setAntiAlias(true);
        selectedBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_F5A86E));
        mUnselectedBackgroundPaint.setAntiAlias(true);
        mUnselectedBackgroundPaint.setStyle(Paint.Style.FILL);
        mUnselectedBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_F2F2F4));
        //星期字体
        mWeekSelectedTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mWeekSelectedTextPaint.setAntiAlias(true);
        mWeekSelectedTextPaint.setFakeBoldText(false);
        mWeekSelectedTextPaint.setTextSize(ConvertUtils.sp2px(12));
        // Every text paint centres its text on the given x, which is why onDrawText passes the
        // cell centre cx.
        mWeekSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        mUnWeekSelectedTextPaint.setColor(ContextCompat.getColor(context, R.color.color_6C6B71));
        mUnWeekSelectedTextPaint.setAntiAlias(true);
        mUnWeekSelectedTextPaint.setFakeBoldText(false);
        mUnWeekSelectedTextPaint.setTextSize(ConvertUtils.sp2px(12));
        mUnWeekSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        //日期字体
        mSelectedTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mSelectedTextPaint.setAntiAlias(true);
        // Day numbers are the only bold text, at 18sp, against 12sp for the weekday and 10sp for
        // the lunar line.
        mSelectedTextPaint.setFakeBoldText(true);
        mSelectedTextPaint.setTextSize(ConvertUtils.sp2px(18));
        mSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        mUnSelectedTextPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        mUnSelectedTextPaint.setAntiAlias(true);
        mUnSelectedTextPaint.setFakeBoldText(true);
        mUnSelectedTextPaint.setTextSize(ConvertUtils.sp2px(18));
        mUnSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        //农历字体
        mSelectedLunarTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mSelectedLunarTextPaint.setAntiAlias(true);
        mSelectedLunarTextPaint.setFakeBoldText(false);
        mSelectedLunarTextPaint.setTextSize(ConvertUtils.sp2px(10));
        mSelectedLunarTextPaint.setTextAlign(Paint.Align.CENTER);
        mUnSelectedLunarTextPaint.setColor(ContextCompat.getColor(context, R.color.color_6C6B71));
        mUnSelectedLunarTextPaint.setAntiAlias(true);
        mUnSelectedLunarTextPaint.setFakeBoldText(false);
        mUnSelectedLunarTextPaint.setTextSize(ConvertUtils.sp2px(10));
        mUnSelectedLunarTextPaint.setTextAlign(Paint.Align.CENTER);
        //分割线
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.color_E0E0E2));
        mLinePaint.setAntiAlias(true);
        // The stroke width stays at the default 0, so drawLine produces a one-pixel hairline.
        mLinePaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Left empty: scheme days get no extra marker, and onDrawText shows them only by swapping the
     * lunar text for the label.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // This uses the same inset rectangle as the unselected background in onDrawText, so
        // selecting a day changes only its colour.
        RectF rectF = new RectF(x + mPadding, mPadding, x + mItemWidth - mPadding, mItemHeight - mPadding);

        // The radius is 10 raw pixels, not dp.
        float radius = 10;

        canvas.drawRoundRect(rectF, radius, radius, selectedBackgroundPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        //基线
        float baselineY = mTextBaseLine;
        int dateY = mItemHeight / 20;
        int cx = x + mItemWidth / 2;
        float weekY = mItemHeight / 3.6f;
        int lineY = mItemHeight / 3;
        if (isSelected) {
            canvas.drawText(weekConversion(calendar.getWeek()), cx, weekY, mWeekSelectedTextPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY + dateY, mSelectedTextPaint);
            if (hasScheme) {
                // A scheme replaces the lunar text with the day-off label whatever the scheme
                // holds.
                canvas.drawText("放假", cx, baselineY + mItemHeight / 4, mSelectedLunarTextPaint);
            } else {
                canvas.drawText("" + calendar.getLunarCalendar().getLunar(), cx, baselineY + mItemHeight / 4, mSelectedLunarTextPaint);
            }
        } else {
            // Unselected cells get their grey background here, since onDrawSelected paints only
            // the red one.
            RectF rectF1 = new RectF(x + mPadding, mPadding, x + mItemWidth - mPadding, mItemHeight - mPadding);
            float radius = 10;
            canvas.drawRoundRect(rectF1, radius, radius, mUnselectedBackgroundPaint);
            // When today is not selected, an orange rectangle with identical bounds fully covers
            // the grey one, and the unselected text colours stay; a selected today shows red like
            // any other selected day.
            if (calendar.isCurrentDay()) {
                RectF rectF = new RectF(x + mPadding, mPadding, x + mItemWidth - mPadding, mItemHeight - mPadding);
                canvas.drawRoundRect(rectF, radius, radius, mCurrentDayPaint);
            }
            canvas.drawText(weekConversion(calendar.getWeek()), cx, weekY, mUnWeekSelectedTextPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY + dateY, mUnSelectedTextPaint);
            if (hasScheme) {
                canvas.drawText("放假", cx, baselineY + mItemHeight / 4, mUnSelectedLunarTextPaint);
            } else {
                canvas.drawText("" + calendar.getLunarCalendar().getLunar(), cx, baselineY + mItemHeight / 4, mUnSelectedLunarTextPaint);
            }
        }
        // The separator is drawn for every cell, centred on cx, with a half-length of
        // mItemHeight/2 minus 10dp, taken from the height rather than the width. A 180px cell at
        // density 3 gives a line from cx−60 to cx+60 at y 60.
        canvas.drawLine(cx - (mItemHeight / 2 - ConvertUtils.dp2px(10)), lineY, cx + (mItemHeight / 2 - ConvertUtils.dp2px(10)), lineY, mLinePaint);
    }

    /**
     * 星期转换
     */
    private String weekConversion(int week) {
        // Maps the week index to its Chinese numeral, with 0 as Sunday (日); any value outside 0–6
        // gives an empty label.
        switch (week) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 0:
                return "日";
            default:
                return "";
        }
    }
}
