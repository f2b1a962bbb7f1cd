// Stand-in for MPAndroidChart's Legend: one coloured mark plus label per data set, drawn in a row under the chart.
package com.github.mikephil.charting.components;

public class Legend {
    public boolean mEnabled = true;
    public LegendForm mForm = LegendForm.SQUARE;
    public float mFormSize = 8f, mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    /** In dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    // The legend is always laid out as the app asks for it: a horizontal row at the bottom left, outside the bars.
    public void setVerticalAlignment(LegendVerticalAlignment a) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) {
    }

    public void setOrientation(LegendOrientation o) {
    }

    public void setDrawInside(boolean inside) {
    }

    public enum LegendForm {SQUARE, CIRCLE}

    public enum LegendVerticalAlignment {BOTTOM}

    public enum LegendHorizontalAlignment {LEFT}

    public enum LegendOrientation {HORIZONTAL}
}
