/*
 * Supplies the title bar library with a back-button icon, loaded from app resources on every call.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.bar.ITitleBarStyle;

/**
 * 标题栏样式
 */
public class TitleBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.back);
    }
}
