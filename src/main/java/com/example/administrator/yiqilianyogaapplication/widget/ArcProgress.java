/*
 * Draws a score gauge: a translucent 270-degree track, a white arc whose length matches progress,
 * and the rounded value centred inside. setProgress clamps the value and invalidates the view, so
 * onDraw repaints from the stored field.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 身体评分圆弧：0-100 分画在 270 度的弧上，中间写分数
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Keeps the value in 0..100; for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by that amount so the thick
        // line stays inside the view; a width of 240 gives a stroke of 20 and an oval from 20 to
        // 220.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        // Starting at 135 degrees, measured clockwise from three o'clock, and sweeping 270 degrees
        // ends at 45, which leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.WHITE);
        // The sweep is proportional to the score; a progress of 50 draws 135 degrees.
        canvas.drawArc(oval, 135, 270 * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 4f);
        // The baseline is moved down by a third of the text size so the digits sit near the
        // vertical centre; a progress of 72.5 is shown as 73.
        canvas.drawText(String.valueOf(Math.round(progress)), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
