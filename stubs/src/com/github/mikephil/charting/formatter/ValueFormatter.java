// Stand-in for MPAndroidChart's ValueFormatter: turns an axis or bar value into its label (whole numbers without decimals).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
