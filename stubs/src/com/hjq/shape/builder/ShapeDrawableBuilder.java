// Stand-in for hjq shape's ShapeDrawableBuilder: sets solid and stroke colours on the view's GradientDrawable background (the
// layout's own shape drawable when it has one, so its corners stay).
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {
    private final View view;
    private Integer solidColor;
    private Integer strokeColor;
    private Integer strokeWidth;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    /**
     * The library builds a fresh shape drawable from all its stored shape settings, while this
     * only recolours the current background and keeps a GradientDrawable's corners.
     */
    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable drawable;
        if (background instanceof GradientDrawable) {
            drawable = (GradientDrawable) background.mutate();
        } else {
            drawable = new GradientDrawable();
            if (solidColor == null && background instanceof ColorDrawable) solidColor = ((ColorDrawable) background).getColor();
        }
        if (solidColor != null) drawable.setColor(solidColor);
        if (strokeColor != null || strokeWidth != null) {
            drawable.setStroke(strokeWidth == null ? 1 : strokeWidth, strokeColor == null ? 0 : strokeColor);
        }
        view.setBackground(drawable);
    }
}
