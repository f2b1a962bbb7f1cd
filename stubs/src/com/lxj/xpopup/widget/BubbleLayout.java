// Stand-in for XPopup's BubbleLayout: a FrameLayout drawn as a rounded bubble with a pointer below, in a colour with a shadow.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int look;
    private final int corner;
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.TRANSPARENT;
    private int shadowRadius;
    private boolean lookCenter;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        look = (int) (8 * density);
        corner = (int) (6 * density);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setPadding(0, 0, 0, look);
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        setPadding(radius, radius, radius, radius + look);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setLookPositionCenter(boolean center) {
        lookCenter = center;
    }

    /**
     * The pointer is always drawn under the bubble, while XPopup's BubbleLayout can also point it
     * left, up or right.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float s = shadowRadius;
        float bottom = getHeight() - s - look;
        float lookX = lookCenter ? getWidth() / 2f : s + corner + look;
        path.reset();
        path.addRoundRect(s, s, getWidth() - s, bottom, corner, corner, Path.Direction.CW);
        path.moveTo(lookX - look, bottom);
        path.lineTo(lookX, bottom + look);
        path.lineTo(lookX + look, bottom);
        path.close();
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
