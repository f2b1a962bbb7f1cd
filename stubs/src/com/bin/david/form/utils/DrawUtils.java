// Stand-in for SmartTable's drawing helpers: text height and the baseline/centre of centred text.
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {

    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    /** The x to draw at for text centred between left and right (the paint aligns to the centre). */
    public static int getTextCenterX(int left, int right, Paint paint) {
        int center = (left + right) / 2;
        return paint.getTextAlign() == Paint.Align.CENTER ? center : center - (int) (paint.measureText("中") / 2);
    }

    /** The baseline for text centred on centerY. */
    public static int getTextCenterY(int centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (centerY - (fm.ascent + fm.descent) / 2);
    }
}
