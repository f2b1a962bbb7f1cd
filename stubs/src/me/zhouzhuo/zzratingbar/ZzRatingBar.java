// Stand-in for ZzRatingBar: a row of five stars, the first `rating` filled; a tap sets the rating unless clicks are disabled.
package me.zhouzhuo.zzratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZzRatingBar extends View {
    private static final int STARS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int mRating;
    private boolean mClickable = true;

    public ZzRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setClickEnable(boolean enable) {
        mClickable = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS * 5 / 4, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS, r = Math.min(cell * 0.4f, getHeight() / 2f);
        for (int i = 0; i < STARS; i++) {
            mStar.rewind();
            for (int k = 0; k < 10; k++) {
                double a = Math.PI * k / 5 - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2 + (float) (rr * Math.cos(a)), y = getHeight() / 2f + (float) (rr * Math.sin(a));
                if (k == 0) mStar.moveTo(x, y);
                else mStar.lineTo(x, y);
            }
            mStar.close();
            mPaint.setColor(i < mRating ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(mStar, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mClickable) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            setRating((int) (e.getX() / (getWidth() / (float) STARS)) + 1);
        }
        return true;
    }
}
