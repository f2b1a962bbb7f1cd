/*
 * Draws a grey ring with a green 60-degree arc and the current weight plus "kg" in the center.
 * While rotating is set, each draw moves the arc 6 degrees and schedules the next draw 30 ms
 * later, so the arc keeps turning with no timer of its own.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 体脂测量圈：中间显示当前体重，测量时外圈转动
 */
public class FatMeasureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String currentWeight = "00.00";
    private float angle;
    private boolean rotating;

    public FatMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentWeight(String weight) {
        currentWeight = weight;
        invalidate();
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public void startRotate() {
        rotating = true;
        invalidate();
    }

    public void pauseRotate() {
        // Only clears the flag: the draw that is already scheduled finds it false and schedules no
        // further draw, so the arc stops there.
        rotating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by one stroke width so the stroke, which straddles the path, stays
        // inside the view; e.g. a 200 px view gives r 100, stroke 10, and a circle of radius 90
        // reaching out to 95.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = r / 10;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - stroke, paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawArc(getWidth() / 2f - r + stroke, getHeight() / 2f - r + stroke, getWidth() / 2f + r - stroke,
                getHeight() / 2f + r - stroke, angle, 60, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 3);
        canvas.drawText(currentWeight + "kg", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        if (rotating) {
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
