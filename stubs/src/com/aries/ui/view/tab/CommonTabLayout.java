// Stand-in for UIWidget's CommonTabLayout: a row of equal-width title tabs, the current one dark and underlined.
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

/** A tap makes a tab current and calls onTabSelect (onTabReselect when it already was); setCurrentTab moves it silently. */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED = 0xFF333333, UNSELECTED = 0xFF999999;
    private final Paint mIndicator = new Paint();
    private int mCurrent;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mIndicator.setColor(SELECTED);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        // An empty list is accepted here and leaves the row with no tabs, whereas the library's
        // CommonTabLayout throws IllegalStateException for a null or empty list.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView t = new TextView(getContext());
            t.setText(tabs.get(i).getTabTitle());
            t.setGravity(Gravity.CENTER);
            t.setTextSize(15);
            int position = i;
            t.setOnClickListener(v -> {
                if (position == mCurrent) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(mCurrent, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : UNSELECTED);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mCurrent);
        if (tab != null) {
            float h = 2 * getResources().getDisplayMetrics().density, w = tab.getWidth() / 3f;
            canvas.drawRect(tab.getLeft() + w, getHeight() - h, tab.getRight() - w, getHeight(), mIndicator);
        }
    }
}
