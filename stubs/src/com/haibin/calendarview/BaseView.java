// Stand-in for haibin CalendarView's BaseView: what MonthView and WeekView share (cell size, paints, drawing loop, touch).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A tap selects the day under it; a sideways fling pages to the next or previous month (week). */
abstract class BaseView extends View {
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurDayTextPaint = paint(Color.RED), mSelectTextPaint = paint(Color.WHITE),
            mOtherMonthTextPaint = paint(0xFFE1E1E1), mSchemePaint = paint(0xFF5EA2F0);
    final Paint mCurMonthTextPaint = paint(0xFF333333), mSelectedPaint = paint(0xFF5EA2F0);
    final int mRows;
    CalendarView mHost;
    List<Calendar> mItems = new ArrayList<>();
    private final GestureDetector mGestures;

    BaseView(Context context, int rows) {
        super(context);
        mRows = rows;
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int i = (int) (e.getY() / mItemHeight) * 7 + (int) (e.getX() / mItemWidth);
                if (mItemWidth > 0 && i >= 0 && i < mItems.size()) mHost.select(mItems.get(i), true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // This view pages on a sideways fling itself, while the library pages months and
                // weeks with a ViewPager that holds these views.
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                mHost.page(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    /** Called before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    abstract void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHost.mItemHeight * mRows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / mRows;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            boolean hasScheme = mHost.mSchemes.containsKey(c.toString());
            if (hasScheme) mSchemePaint.setColor(c.getSchemeColor() != 0 ? c.getSchemeColor() : 0xFF5EA2F0);
            drawItem(canvas, c, i % 7 * mItemWidth, i / 7 * mItemHeight, hasScheme, c == mHost.mSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }
}
