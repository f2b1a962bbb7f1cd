// Stand-in for MPAndroidChart's BarData: the data sets a bar chart draws, their bar width, and side-by-side grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets = new ArrayList<>();
    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        mDataSets.addAll(Arrays.asList(dataSets));
    }

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets.addAll(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(IBarDataSet set) {
        mDataSets.add(set);
    }

    public void setDrawValues(boolean draw) {
        for (IBarDataSet s : mDataSets) s.setDrawValues(draw);
    }

    /** Bars are not highlighted on touch in this stand-in. */
    public void setHighlightEnabled(boolean enabled) {
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /**
     * Moves the i-th entry of every set side by side into group i: groups start at fromX and each is
     * sets * (barWidth + barSpace) + groupSpace wide.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (IBarDataSet s : mDataSets) groups = Math.max(groups, s.getEntryCount());
        for (int i = 0; i < groups; i++) {
            fromX += groupSpace / 2;
            for (IBarDataSet s : mDataSets) {
                fromX += (barSpace + mBarWidth) / 2;
                if (i < s.getEntryCount()) s.getEntryForIndex(i).setX(fromX);
                fromX += (barSpace + mBarWidth) / 2;
            }
            fromX += groupSpace / 2;
        }
    }
}
