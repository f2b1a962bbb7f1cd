/*
 * Draws a notepad-style card: a white rounded rectangle over the lower four fifths of the view,
 * with two curved tabs rising from its top edge. Each tab carries a filled circle and a short,
 * thick vertical stroke. initPaint builds the three paints once, and measurement falls back to
 * 250×170dp. onSizeChanged fixes the card rectangle, and onDraw rebuilds the path from the current
 * width and height on every pass, so the tab positions scale with the view.
 */
package com.example.administrator.yiqilianyogaapplication.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;

public class BacklogView extends View {
    private int mPadding, mWidth, mHeight;
    private int mPaddingTop;
    private Paint paint, mHolePaint, mCirclePaint;
    private int mCircleRadius;


    public BacklogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaint();
    }

    public BacklogView(Context context) {
        this(context, null);
    }

    public BacklogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {

        // All insets and the circle radius are converted from dp once; mPaddingTop is the y of the
        // tab peaks, not a padding of the card.
        mPadding = ConvertUtils.dp2px(15);
        mPaddingTop = ConvertUtils.dp2px(15);
        mCircleRadius = ConvertUtils.dp2px(5);
        //记事本背景画笔
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        //记事本孔的画笔
        mHolePaint = new Paint();
        mHolePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_F8B37B));
        mHolePaint.setAntiAlias(true);
        mHolePaint.setStyle(Paint.Style.STROKE);
        mHolePaint.setStrokeWidth(ConvertUtils.dp2px(8));
        // Round caps extend each stroke by half of its 8dp width past both end points.
        mHolePaint.setStrokeCap(Paint.Cap.ROUND);
        //记事本孔上方的圆形的画笔
        mCirclePaint = new Paint();
        mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_eb6100));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called; setMeasuredDimension alone satisfies the measure
        // contract.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The card starts at one fifth of the height, which leaves the top band for the tabs; the
        // 15dp inset applies only to the left, right and bottom.
        rectF.set(mPadding, h / 5f, mWidth - mPadding, mHeight - mPadding);
    }

    RectF rectF = new RectF();
    Path path = new Path();
    /**
     * Eight values give x/y radius pairs for the four corners, in raw pixels, so the rounding does
     * not scale with density.
     */
    float radii[] = new float[]{20, 20, 20, 20, 20, 20, 20, 20};

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The tabs are open subpaths appended to the same path. Because the paint fills, each tab
        // is closed back along y = h/5 and merges with the card, so a single shadow follows the
        // whole outline. With width 660, the first tab spans x 100 to 200 with its peak near
        // 153.5, and the second spans about 458 to 559 with its peak near 507.7.
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        path.moveTo(mWidth / 6.6f, mHeight / 5f);
        path.cubicTo(mWidth / 4.5f, mHeight / 6f, mWidth / 5f, mPaddingTop, mWidth / 4.3f, mPaddingTop);
        path.cubicTo(mWidth / 3.7f, mPaddingTop, mWidth / 4.2f, mHeight / 6f, mWidth / 3.3f, mHeight / 5f);
        path.moveTo(mWidth / 1.44f, mHeight / 5f);
        path.cubicTo(mWidth / 1.32f, mHeight / 6f, mWidth / 1.36f, mPaddingTop, mWidth / 1.3f, mPaddingTop);
        path.cubicTo(mWidth / 1.24f, mPaddingTop, mWidth / 1.29f, mHeight / 6f, mWidth / 1.18f, mHeight / 5f);
        // The shadow is drawn in software, which is why the constructor disabled hardware
        // acceleration; it uses a 7dp blur offset 3dp downward.
        paint.setShadowLayer(ConvertUtils.dp2px(7), 0f, ConvertUtils.dp2px(3), ContextCompat.getColor(getContext(), R.color.color_99E66D28));
        canvas.drawPath(path, paint);
        // The circles sit at the tab peak x values, just under the card's top edge (h/4.7 lies
        // below h/5); they are drawn after the path so the card does not hide them.
        canvas.drawCircle(mWidth / 4.3f, mHeight / 4.7f, mCircleRadius, mCirclePaint);
        canvas.drawCircle(mWidth / 1.3f, mHeight / 4.7f, mCircleRadius, mCirclePaint);
        // The strokes run from h/7.5 down to the card edge at the same x and are drawn last, so
        // where they meet the circles they paint over them.
        canvas.drawLine(mWidth / 4.3f, mHeight / 7.5f, mWidth / 4.3f, mHeight / 5f, mHolePaint);
        canvas.drawLine(mWidth / 1.3f, mHeight / 7.5f, mWidth / 1.3f, mHeight / 5f, mHolePaint);
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int measureSpec) {
        /**
         * if the mode is exactly,在xml中定义了View的大小为固定值或match_parent
         * if the mode is at_most, 在xml中定义View的大小为wrap_content
         */
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // wrap_content gives 250dp unless the parent offers less (a 200dp limit yields 200dp);
        // UNSPECIFIED keeps 250dp.
        int defaultWidth = ConvertUtils.dp2px(250);
        if (specModel == MeasureSpec.AT_MOST) {
            defaultWidth = Math.min(defaultWidth, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {
            defaultWidth = specSize;
        }
        return defaultWidth;
    }

    /**
     * 测量高度
     */
    private int measureHeight(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Same rule as the width, with a 170dp default.
        int defaultHeight = ConvertUtils.dp2px(170);
        if (specModel == MeasureSpec.AT_MOST) {
            defaultHeight = Math.min(defaultHeight, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {
            defaultHeight = specSize;
        }
        return defaultHeight;
    }


}
