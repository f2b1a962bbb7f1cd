// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: pins the current section header row at the list's top.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** The header is the last row of the header item type at or above the top, pushed up by the next; a divider can go under every row. */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeaderType, mDividerId;
    private final boolean mEnableDivider;
    private Drawable mDivider;
    private RecyclerView.ViewHolder mPinned;
    private int mPinnedPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder b) {
        mHeaderType = b.headerType;
        mDividerId = b.dividerId;
        mEnableDivider = b.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mEnableDivider && mDividerId != 0) mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        return mDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d == null ? 0 : Math.max(0, d.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            d.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + Math.max(0, d.getIntrinsicHeight()));
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position >= 0 && adapter.getItemViewType(position) != mHeaderType) position--;
        if (position < 0) return;
        if (mPinned == null || position != mPinnedPosition) {
            if (mPinned == null) mPinned = adapter.createViewHolder(parent, mHeaderType);
            adapter.bindViewHolder(mPinned, position);
            mPinnedPosition = position;
            View v = mPinned.itemView;
            v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        View header = mPinned.itemView;
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > position && p >= 0 && adapter.getItemViewType(p) == mHeaderType) {
                top = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        // The header is only painted onto the canvas, not added as a child view, so a tap on it
        // reaches the row beneath. The library can instead route header taps to a click listener
        // set on its Builder, which this stub lacks.
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + top);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int drawableRes) {
            dividerId = drawableRes;
            return this;
        }

        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
