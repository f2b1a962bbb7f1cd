// Stand-in for MPAndroidChart's HorizontalBarChart: a view that keeps its BarData and draws it simply in onDraw.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Categories (x) run down the left edge with their formatter's labels, bars grow to the right against the value axis, with the
 * value grid and labels and the legend below. It only displays: no touch, zoom, drag or highlight.
 */
public class HorizontalBarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp = getResources().getDisplayMetrics().density;
    private Description mDescription = new Description();
    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders, mDrawGridBackground, mDrawBarShadow, mFitBars;
    private float mExtraBottom, mExtraLeft, mPhaseX = 1f, mPhaseY = 1f;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * The description is stored but onDraw never draws it, unlike MPAndroidChart, which draws an
     * enabled description in a corner of the chart.
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawBorders(boolean draw) {
        mDrawBorders = draw;
    }

    public void setDrawGridBackground(boolean draw) {
        mDrawGridBackground = draw;
    }

    public void setDrawBarShadow(boolean draw) {
        mDrawBarShadow = draw;
    }

    /** Pads the category range by half a bar so the first and last bars are whole. */
    public void setFitBars(boolean fit) {
        mFitBars = fit;
    }

    /** In dp, like the library. */
    public void setExtraBottomOffset(float dp) {
        mExtraBottom = dp * mDp;
    }

    public void setExtraLeftOffset(float dp) {
        mExtraLeft = dp * mDp;
    }

    // No gestures in this stand-in: the chart is not touchable, so these switches change nothing.
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /** Grows the bars from the value axis' start. */
    public void animateY(int millis, Easing.EasingFunction easing) {
        animate(millis, easing, false);
    }

    /** Reveals the bars one category after another. */
    public void animateX(int millis, Easing.EasingFunction easing) {
        animate(millis, easing, true);
    }

    private void animate(int millis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
        a.setInterpolator(easing);
        a.addUpdateListener(v -> {
            if (x) mPhaseX = (float) v.getAnimatedValue();
            else mPhaseY = (float) v.getAnimatedValue();
            postInvalidateOnAnimation();
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(10 * mDp);
        mPaint.setPathEffect(null);
        int entries = 0;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        if (mData != null) {
            for (IBarDataSet s : mData.getDataSets()) {
                for (int i = 0; i < s.getEntryCount(); i++) {
                    BarEntry e = s.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                    entries++;
                }
            }
        }
        if (entries == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float pad = mFitBars ? mData.getBarWidth() / 2 : 0;
        xMin = Float.isNaN(mXAxis.mAxisMinimum) ? xMin - pad : mXAxis.mAxisMinimum;
        xMax = Float.isNaN(mXAxis.mAxisMaximum) ? xMax + pad : mXAxis.mAxisMaximum;
        if (xMax <= xMin) xMax = xMin + 1;
        // Both value axes share one range and step here, taken from the left axis unless only the
        // right one is enabled, so a minimum or maximum set on the right axis is used only in that
        // case; in MPAndroidChart each YAxis keeps its own range.
        YAxis valueAxis = mAxisLeft.mEnabled || !mAxisRight.mEnabled ? mAxisLeft : mAxisRight;
        yMin = Float.isNaN(valueAxis.mAxisMinimum) ? yMin : valueAxis.mAxisMinimum;
        yMax = Float.isNaN(valueAxis.mAxisMaximum) ? yMax + (yMax - yMin) * 0.1f : valueAxis.mAxisMaximum;
        if (yMax <= yMin) yMax = yMin + 1;

        // category labels: whole steps of the granularity, or the middles of them when centred
        float step = Math.max(mXAxis.mGranularity, 1e-3f);
        if (mXAxis.mLabelCount > 0) step = Math.max(step, (float) Math.ceil((xMax - xMin) / mXAxis.mLabelCount / step) * step);
        float first = (float) Math.ceil(xMin / step) * step + (mXAxis.mCenterAxisLabels ? step / 2 : 0);
        float labelWidth = 0;
        for (float v = first; v <= xMax; v += step) labelWidth = Math.max(labelWidth, mPaint.measureText(label(mXAxis, v)));
        float textH = mPaint.getTextSize() * 1.4f;
        float legendH = mLegend.mEnabled ? Math.max(mLegend.mFormSize, mLegend.mTextSize) * mDp * 1.6f : 0;
        RectF c = new RectF(getPaddingLeft() + mExtraLeft + (mXAxis.mEnabled ? labelWidth + 6 * mDp : 0),
                getPaddingTop() + (mAxisLeft.mEnabled ? textH : 4 * mDp),
                getWidth() - getPaddingRight() - 12 * mDp,
                getHeight() - getPaddingBottom() - mExtraBottom - legendH - (mAxisRight.mEnabled ? textH : 0));
        if (c.width() <= 0 || c.height() <= 0) return;
        float sy = c.height() / (xMax - xMin), sx = c.width() / (yMax - yMin);

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        // value axes: grid lines and labels, left axis on top, right axis below
        float vStep = niceStep((yMax - yMin) / 6, valueAxis.mGranularity);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.mEnabled) continue;
            boolean top = axis == mAxisLeft;
            for (float v = (float) Math.ceil(yMin / vStep) * vStep; v <= yMax + vStep / 1000; v += vStep) {
                float px = c.left + (v - yMin) * sx;
                if (axis.mDrawGridLines) {
                    mPaint.setColor(Color.LTGRAY);
                    mPaint.setPathEffect(axis.mGridDash == null ? null : new DashPathEffect(axis.mGridDash, 0));
                    canvas.drawLine(px, c.top, px, c.bottom, mPaint);
                    mPaint.setPathEffect(null);
                }
                mPaint.setColor(Color.DKGRAY);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(axis, v), px, top ? c.top - textH * 0.3f : c.bottom + textH * 0.85f, mPaint);
            }
            if (axis.mDrawAxisLine) canvas.drawLine(c.left, top ? c.top : c.bottom, c.right, top ? c.top : c.bottom, mPaint);
        }
        if (mXAxis.mEnabled) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = first; v <= xMax; v += step) {
                float py = c.top + (v - xMin) * sy;
                canvas.drawText(label(mXAxis, v), c.left - 4 * mDp, py + mPaint.getTextSize() / 3, mPaint);
                if (mXAxis.mDrawGridLines) canvas.drawLine(c.left, py, c.right, py, mPaint);
            }
            if (mXAxis.mDrawAxisLine) canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
        }
        // bars, in the order of their sets
        float half = mData.getBarWidth() / 2 * sy, base = c.left + (Math.max(0, yMin) - yMin) * sx;
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.clipRect(c.left, c.top, getWidth(), c.bottom);
        for (IBarDataSet s : mData.getDataSets()) {
            int shown = (int) Math.ceil(s.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = s.getEntryForIndex(i);
                float py = c.top + (e.getX() - xMin) * sy, end = base + e.getY() * mPhaseY * sx;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(c.left, py - half, c.right, py + half, mPaint);
                }
                mPaint.setColor(s.getColor());
                canvas.drawRect(Math.min(base, end), py - half, Math.max(base, end), py + half, mPaint);
                if (s.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.DKGRAY);
                    // Bar values are formatted with the value axis' formatter and drawn in a fixed
                    // dark grey, unlike MPAndroidChart, which uses the data set's own value
                    // formatter and value text colour.
                    canvas.drawText(label(valueAxis, e.getY()), end + 3 * mDp, py + mPaint.getTextSize() / 3, mPaint);
                }
            }
        }
        canvas.restore();
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(c, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mLegend.mEnabled) {
            float form = mLegend.mFormSize * mDp, x = getPaddingLeft() + mExtraLeft, y = getHeight() - getPaddingBottom() - legendH / 2;
            mPaint.setTextSize(mLegend.mTextSize * mDp);
            for (IBarDataSet s : mData.getDataSets()) {
                if (s.getLabel() == null || s.getLabel().isEmpty()) continue;
                mPaint.setColor(s.getColor());
                if (mLegend.mForm == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, y, form / 2, mPaint);
                else canvas.drawRect(x, y - form / 2, x + form, y + form / 2, mPaint);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(s.getLabel(), x + form + 4 * mDp, y + mPaint.getTextSize() / 3, mPaint);
                x += form + 12 * mDp + mPaint.measureText(s.getLabel());
            }
        }
    }

    private static String label(AxisBase axis, float v) {
        String s = axis.mValueFormatter.getAxisLabel(v, axis);
        return s == null ? "" : s;
    }

    /** A 1, 2 or 5 times a power of ten step near raw, not finer than the granularity. */
    private static float niceStep(float raw, float granularity) {
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * mag;
        return (float) Math.max(step, granularity);
    }
}
