// Stand-in for MPAndroidChart's Description: the chart's caption switch (this stand-in has no caption text to draw).
package com.github.mikephil.charting.components;

public class Description {
    public boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
