/*
 * Draws a white rectangle with a soft white shadow that spills upward. The rectangle spans the
 * view's full width, from 10dp below its top edge down to the bottom. The constructor sets up one
 * fill paint, and measurement picks a size from fixed dimension resources unless the parent sets
 * an exact one. onSizeChanged stores that size, and onDraw reads it to place the rectangle.
 */
package com.example.administrator.yiqilianyogaapplication.widget.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;

public class ShadowLineView extends View {
    private int mWidth, mHeight;
    private Paint paint;

    public ShadowLineView(Context context) {
        this(context, null);
    }

    public ShadowLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software rendering is needed because Android's hardware pipeline does not draw Paint
        // shadow layers on shapes other than text on older versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Paint.Style.FILL);//设置填充
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call still runs, but this replaces the size it measured.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


    /**
     * 测量宽度
     */
    private int measureWidth(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only an exact spec (fixed size or match_parent) is honoured; AT_MOST and UNSPECIFIED
        // both give the dp_110 dimension whatever limit the parent passes.
        int defaultWidth = (int) getResources().getDimension(R.dimen.dp_110);
        if (specModel == MeasureSpec.AT_MOST) {
            defaultWidth = (int) getResources().getDimension(R.dimen.dp_110);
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
        // Unlike the width, the two non-exact modes differ here: UNSPECIFIED keeps dp_15, while
        // AT_MOST (wrap_content) takes dp_25.
        int defaultHeight = (int) (getResources().getDimension(R.dimen.dp_15));
        if (specModel == MeasureSpec.AT_MOST) {
            defaultHeight = (int) getResources().getDimension(R.dimen.dp_25);
        } else if (specModel == MeasureSpec.EXACTLY) {
            defaultHeight = specSize;
        }
        return defaultHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shadow blurs over 10px and is shifted 8px up, so it shows in the 10dp strip left
        // empty above the rectangle instead of being cut off at the view's top edge.
        paint.setShadowLayer(10, 0f, -8, ContextCompat.getColor(getContext(), R.color.white75));
        // mWidth and mHeight are filled by onSizeChanged, which runs before the first draw.
        RectF rectF = new RectF(0, ConvertUtils.dp2px(10), mWidth, mHeight);
        canvas.drawRect(rectF, paint);
    }
}
