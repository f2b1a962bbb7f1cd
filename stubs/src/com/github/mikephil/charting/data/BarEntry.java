// Stand-in for MPAndroidChart's BarEntry: one bar, at category x with value y.
package com.github.mikephil.charting.data;

public class BarEntry {
    private float mX;
    private final float mY;

    public BarEntry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }
}
