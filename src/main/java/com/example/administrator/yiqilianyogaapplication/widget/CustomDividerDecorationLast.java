/*
 * Adds nothing to RecycleViewDivider; the constructor passes the context, orientation and drawable
 * resource straight through.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

/**
 * 列表分割线，最后一项之后也画
 */
public class CustomDividerDecorationLast extends RecycleViewDivider {
    public CustomDividerDecorationLast(Context context, int orientation, int drawableRes) {
        super(context, orientation, drawableRes);
    }
}
