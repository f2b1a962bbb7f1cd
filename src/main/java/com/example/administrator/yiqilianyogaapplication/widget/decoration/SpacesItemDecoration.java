/*
 * Adds a colored gap below each list item, and above the first one when that is enabled.
 * getItemOffsets reserves the space and onDraw paints it using the same position rules, so both go
 * through skip. Call setParam before the list lays out, because mSpace starts at 0 and then
 * reserves nothing.
 */
package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间的分隔：每项下方一条指定颜色和高度的间隔，可选首项上方也有；
 * setNoShowDivider(start, end) 指定的位置范围不加间隔（-1, -1 表示都加）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpace;
    private boolean mShowTopDivider;
    private int mNoShowStart = -1;
    private int mNoShowEnd = -1;

    public SpacesItemDecoration(Context context) {
        mContext = context;
    }

    public void setParam(int colorRes, int space) {
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
        mSpace = space;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        mShowTopDivider = showTopDivider;
    }

    public void setNoShowDivider(int start, int end) {
        mNoShowStart = start;
        mNoShowEnd = end;
    }

    /**
     * A range counts only when start is at least 0, and both ends are inclusive; e.g. (2, 4) skips
     * positions 2, 3 and 4, and (-1, -1) skips none.
     */
    private boolean skip(int position) {
        return mNoShowStart >= 0 && position >= mNoShowStart && position <= mNoShowEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes back for a view whose adapter position is unknown, such as one being
        // removed; it gets no gap.
        if (position == RecyclerView.NO_POSITION || skip(position)) {
            return;
        }
        outRect.set(0, position == 0 && mShowTopDivider ? mSpace : 0, 0, mSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The bars span the padded width only; the offsets add no horizontal space.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || skip(position)) {
                continue;
            }
            if (position == 0 && mShowTopDivider) {
                // Fills the space that getItemOffsets reserved above position 0.
                c.drawRect(left, child.getTop() - mSpace, right, child.getTop(), mPaint);
            }
            c.drawRect(left, child.getBottom(), right, child.getBottom() + mSpace, mPaint);
        }
    }
}
