// Stand-in for MPAndroidChart's IBarDataSet: what a chart reads from one series of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean draw);

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
