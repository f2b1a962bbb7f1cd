/*
 * Reserves space for a divider drawable and draws it between items, with none after the last item
 * and, when drawFirst is set, one above position 0. getItemOffsets makes the room and onDraw
 * paints into it through draw, using the same orientation and first/last checks, so the two must
 * change together. Nothing happens until setDrawable is called; the context argument is not used.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线：最后一项之后不画；drawFirst 时第一项之上也画一条
 */
public class CustomDividerDecorationNotLast extends RecyclerView.ItemDecoration {
    /**
     * Compared only with DividerItemDecoration.VERTICAL; any other value is drawn as horizontal.
     */
    private final int orientation;
    private final boolean drawFirst;
    private Drawable divider;

    public CustomDividerDecorationNotLast(Context context, int orientation, boolean drawFirst) {
        this.orientation = orientation;
        this.drawFirst = drawFirst;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    private boolean last(View view, RecyclerView parent) {
        // An item counts as last when its adapter position equals itemCount - 1.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || parent.getAdapter() == null) {
            return;
        }
        // With a vertical divider 10 px high, position 0 with drawFirst gets 10 above and 10
        // below, a middle item gets 0 and 10, and the last item gets nothing below.
        int before = drawFirst && parent.getChildAdapterPosition(view) == 0 ? 1 : 0;
        int after = last(view, parent) ? 0 : 1;
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, before * divider.getIntrinsicHeight(), 0, after * divider.getIntrinsicHeight());
        } else {
            outRect.set(before * divider.getIntrinsicWidth(), 0, after * divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || parent.getAdapter() == null) {
            return;
        }
        // Only attached children are visited, so items off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (drawFirst && parent.getChildAdapterPosition(child) == 0) {
                draw(c, child, false);
            }
            if (!last(child, parent)) {
                draw(c, child, true);
            }
        }
    }

    private void draw(Canvas c, View child, boolean after) {
        if (orientation == DividerItemDecoration.VERTICAL) {
            // An after divider starts at the child's bottom edge; a before divider ends at its top
            // edge, inside the space that the before offset reserved.
            int top = after ? child.getBottom() : child.getTop() - divider.getIntrinsicHeight();
            divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
        } else {
            int left = after ? child.getRight() : child.getLeft() - divider.getIntrinsicWidth();
            divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
        }
        divider.draw(c);
    }
}
