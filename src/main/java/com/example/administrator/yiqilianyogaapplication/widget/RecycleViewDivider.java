/*
 * Replaces the default list divider with the given drawable resource. setDrawable rejects null, so
 * the resource must resolve.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线：每项之后画一次给定的 drawable
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
