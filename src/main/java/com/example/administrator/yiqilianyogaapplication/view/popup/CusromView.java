/*
 * Draws two red dots of radius 10 px at fixed canvas coordinates, both at x 101, one above the
 * other.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CusromView extends View {
    Paint paint;
    public CusromView(Context context) {
        this(context,null);
    }

    public CusromView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CusromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        paint.setColor(Color.RED);

    }

    @Override
    public void draw(Canvas canvas) {
        // draw is overridden without calling super, so only these two circles are painted, and
        // their positions don't follow the view's size.
        canvas.drawCircle(101,506,10,paint);
        canvas.drawCircle(101,628,10,paint);
    }
}
