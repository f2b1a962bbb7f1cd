package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线，最后一项之后也画
 */
public class CustomDividerDecorationLast extends DividerItemDecoration {
    public CustomDividerDecorationLast(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
