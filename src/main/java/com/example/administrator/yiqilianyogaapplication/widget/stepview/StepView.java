/*
 * Draws the steps as evenly spaced dots joined by short bars, with each step's name under its dot.
 * Steps up to and including current use the orange color, or every step does once done is set; the
 * rest are grey. setSteps copies the given names, and every setter triggers a redraw.
 */
package com.example.administrator.yiqilianyogaapplication.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤条：圆点连线，已走过的步骤高亮，下方为步骤名
 */
public class StepView extends View {
    private static final int DONE_COLOR = Color.parseColor("#EB6100");
    private static final int TODO_COLOR = Color.parseColor("#CCCCCC");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> steps = new ArrayList<>();
    private int current;
    private boolean done;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels with the scaled density, so the label size follows the
        // user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSteps(List<String> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        invalidate();
    }

    public void go(int step, boolean animate) {
        current = step;
        invalidate();
    }

    public void done(boolean done) {
        this.done = done;
        invalidate();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height but gives way to the parent's limit through resolveSize; the
        // width takes what the parent offers.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (steps.isEmpty()) {
            return;
        }
        // Each step gets an equal cell with its dot at the cell center; e.g. width 300 with 3
        // steps gives cells of 100 and centers at 50, 150 and 250.
        float cell = getWidth() / (float) steps.size();
        float radius = getHeight() / 8f;
        float y = getHeight() / 3f;
        for (int i = 0; i < steps.size(); i++) {
            float x = cell * i + cell / 2;
            paint.setColor(done || i <= current ? DONE_COLOR : TODO_COLOR);
            if (i > 0) {
                // The bar before dot i runs from the previous dot's edge to this dot's edge in
                // step i's color, so the bar leading into the current step is highlighted too.
                canvas.drawRect(x - cell + radius, y - 2, x - radius, y + 2, paint);
            }
            canvas.drawCircle(x, y, radius, paint);
            canvas.drawText(steps.get(i), x, getHeight() - radius, paint);
        }
    }
}
