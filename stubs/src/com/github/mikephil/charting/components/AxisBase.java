// Stand-in for MPAndroidChart's AxisBase: an axis' range, label spacing, formatter and which of its lines are drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    public boolean mEnabled = true, mDrawAxisLine = true, mDrawGridLines = true, mCenterAxisLabels;
    public float mGranularity = 1f;
    /** NaN while the range follows the data. */
    public float mAxisMinimum = Float.NaN, mAxisMaximum = Float.NaN;
    public int mLabelCount;
    public float[] mGridDash;
    public ValueFormatter mValueFormatter = new ValueFormatter() {
    };

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setDrawAxisLine(boolean draw) {
        mDrawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        mDrawGridLines = draw;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // The phase is ignored here, while MPAndroidChart builds a DashPathEffect with it.
        mGridDash = new float[]{lineLength, spaceLength};
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setCenterAxisLabels(boolean center) {
        mCenterAxisLabels = center;
    }

    public void setLabelCount(int count) {
        // Stored as given here, while MPAndroidChart clamps the count to between 2 and 25.
        mLabelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
