/*
 * Draws each day cell of a month calendar. onPreviewHook sets up the sizes and paints, and the
 * draw methods read those fields. onDrawScheme fills a circle behind a marked day and adds a small
 * badge in the top-right corner that shows the scheme text. onDrawText draws the day number with a
 * paint chosen from the day's state.
 */
package com.example.administrator.yiqilianyogaapplication.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.ConvertUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class AppointmentCalendarView extends MonthView {

    private int mPadding;
    private float mRadio;
    private int mRadius;
    private float mSchemeBaseLine;
    private Paint mTextPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();

    public AppointmentCalendarView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division truncates before doubling, so a 100x80 cell gives 80/5*2 = 32, and a
        // 78-pixel side gives 15*2 = 30.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);

        mSelectTextPaint.setColor(Color.BLACK);
        mSelectTextPaint.setTextSize(ConvertUtils.dp2px(13));

        mOtherMonthTextPaint.setTextSize(ConvertUtils.dp2px(13));
        mOtherMonthTextPaint.setColor(0xffcfcfcf);

        mRadio = ConvertUtils.dp2px(8);
        mPadding = ConvertUtils.dp2px(2);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffea6b02);

        mTextPaint.setTextSize(ConvertUtils.dp2px(8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Vertical offset from the badge's top padding down to the badge text baseline, built from
        // the badge fill paint's font metrics plus 1dp.
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + ConvertUtils.dp2px(1);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // 绘制文字背景下移1dp
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 + ConvertUtils.dp2px(1), mRadius, mSchemePaint);

        // 右上角的标记圆点及其文字
        float cx = x + mItemWidth - mPadding - mRadio / 2;
        // Placing the centre one radius below the padding puts the badge's top edge mPadding (2dp)
        // below the cell top.
        float cy = y + mPadding + mRadio;
        canvas.drawCircle(cx, cy, mRadio, mSchemeBasicPaint);

        // mTextPaint keeps the default left alignment, so half the measured width is subtracted to
        // centre the text on the badge's x; the baseline sits 0.5dp lower than the computed
        // offset.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - mPadding - mRadio / 2 - getTextWidth(calendar.getScheme()) / 2, y + ConvertUtils.dp2px(0.5f) + mPadding + mSchemeBaseLine, mTextPaint);
    }

    private float getTextWidth(String s) {
        return mTextPaint.measureText(s);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is an offset within a cell, so it is added to the cell's top y.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        // Selection is checked before scheme; both draw the number with mSelectTextPaint (black,
        // 13dp).
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    mSelectTextPaint);

        } else {
            // Unmarked days use the current-day paint for today, the select paint for the rest of
            // this month, and the grey paint for days spilling in from neighbouring months.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSelectTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
}
