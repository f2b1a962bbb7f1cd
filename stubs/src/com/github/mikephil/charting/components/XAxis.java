// Stand-in for MPAndroidChart's XAxis: the category axis (drawn on the left of a horizontal bar chart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /** BOTTOM is the only side this stand-in draws: on a horizontal bar chart that is the left edge. */
    public enum XAxisPosition {
        BOTTOM
    }
}
