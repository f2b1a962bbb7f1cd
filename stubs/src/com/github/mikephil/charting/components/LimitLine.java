// Stand-in for MPAndroidChart's LimitLine: declared by the app, never built or drawn.
package com.github.mikephil.charting.components;

public class LimitLine {
}
