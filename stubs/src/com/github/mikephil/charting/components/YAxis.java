// Stand-in for MPAndroidChart's YAxis: a value axis (left one drawn at the top, right one at the bottom of a horizontal bar chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
