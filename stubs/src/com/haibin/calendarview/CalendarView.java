// Stand-in for haibin CalendarView: a month (or week) of days that tracks the selected day, pages, and marks scheme days.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows six weeks around a month (Sunday first, under a weekday bar) or, when the layout names only app:week_view, one week.
 * Starts on today; a tap selects a day (onCalendarSelect(day, true)); scrollToPre/Next, a sideways fling and scrollToCurrent
 * move the page and select today or the page's first day (onCalendarSelect(day, false), onMonthChange when the month changes).
 * XML: app:month_view / app:week_view name the MonthView / WeekView subclass that draws the cells (full class name, or
 * ".sub.Name" under the app package; default cells without them), app:calendar_height is a row's height (default 56dp).
 */
public class CalendarView extends LinearLayout {
    final int mItemHeight;
    final boolean mWeekMode;
    Map<String, Calendar> mSchemes = new HashMap<>();
    Calendar mSelected;
    private final BaseView mView;
    /** The first day of the week shown, or the 1st of the month shown. */
    private final GregorianCalendar mPage = new GregorianCalendar();
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = attr(attrs, "week_view");
        String week = a.getString(0);
        a.recycle();
        a = attr(attrs, "month_view");
        String month = a.getString(0);
        a.recycle();
        a = attr(attrs, "calendar_height");
        mItemHeight = a.getDimensionPixelSize(0, (int) (56 * getResources().getDisplayMetrics().density));
        a.recycle();
        mWeekMode = week != null && month == null;
        mView = mWeekMode ? create(week) : month != null ? create(month) : new DefaultMonthView(context);
        mView.mHost = this;
        if (!mWeekMode) {
            LinearLayout bar = new LinearLayout(context);
            for (char d : "日一二三四五六".toCharArray()) {
                TextView t = new TextView(context);
                t.setText(String.valueOf(d));
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, 12, 0, 12);
                bar.addView(t, new LayoutParams(0, -2, 1));
            }
            addView(bar, -1, -2);
        }
        addView(mView, -1, -2);
        mSelected = Calendar.of(mPage);
        align(mSelected);
    }

    private TypedArray attr(AttributeSet attrs, String name) {
        Context c = getContext();
        return c.obtainStyledAttributes(attrs, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
    }

    private BaseView create(String name) {
        if (name.startsWith(".")) name = getContext().getPackageName() + name;
        try {
            return (BaseView) Class.forName(name).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar cell view " + name, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return new GregorianCalendar().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return new GregorianCalendar().get(java.util.Calendar.MONTH) + 1;
    }

    public void scrollToPre() {
        page(-1);
    }

    public void scrollToNext() {
        page(1);
    }

    /** Shows and selects today (reported with isClick false). */
    public void scrollToCurrent() {
        select(Calendar.of(new GregorianCalendar()), false);
    }

    /** Replaces the marked days: the map's keys are the days' toString(); their scheme text and colour are shown. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = new HashMap<>(schemes);
        fill();
    }

    void page(int step) {
        mPage.add(mWeekMode ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, step);
        fill();
        Calendar pick = null;
        for (Calendar c : mView.mItems) {
            if (c.isCurrentMonth() && (pick == null || c.isCurrentDay())) pick = c;
        }
        select(pick, false);
    }

    /** Shows the page holding the day, selects it, and reports a change of month and the selection. */
    void select(Calendar day, boolean isClick) {
        boolean monthChanged = day.getYear() != mSelected.getYear() || day.getMonth() != mSelected.getMonth();
        mSelected = day;
        align(day);
        if (monthChanged && mMonthListener != null) mMonthListener.onMonthChange(mSelected.getYear(), mSelected.getMonth());
        if (mSelectListener != null) mSelectListener.onCalendarSelect(mSelected, isClick);
    }

    private void align(Calendar day) {
        mPage.clear();
        mPage.set(day.getYear(), day.getMonth() - 1, day.getDay());
        if (mWeekMode) mPage.add(java.util.Calendar.DAY_OF_MONTH, 1 - mPage.get(java.util.Calendar.DAY_OF_WEEK));
        else mPage.set(java.util.Calendar.DAY_OF_MONTH, 1);
        fill();
    }

    /** Builds the shown days from mPage, with their scheme; the selected day becomes its shown copy. */
    private void fill() {
        GregorianCalendar g = (GregorianCalendar) mPage.clone();
        g.add(java.util.Calendar.DAY_OF_MONTH, 1 - g.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < (mWeekMode ? 7 : 42); i++, g.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Calendar c = Calendar.of(g);
            c.currentMonth = mWeekMode || g.get(java.util.Calendar.MONTH) == mPage.get(java.util.Calendar.MONTH);
            Calendar s = mSchemes.get(c.toString());
            if (s != null) {
                c.setScheme(s.getScheme() == null ? "记" : s.getScheme());
                c.setSchemeColor(s.getSchemeColor());
            }
            if (c.toString().equals(mSelected.toString())) mSelected = c;
            items.add(c);
        }
        mView.mItems = items;
        mView.invalidate();
    }

    public interface OnCalendarSelectListener {
        /** Not called: this stand-in has no selectable range. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Cells used without app:month_view: the day's number, a filled circle behind the selected day, a dot under scheme days. */
    static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, isSelected ? mSelectTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
