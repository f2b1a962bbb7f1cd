/*
 * An AppCompatEditText with no behaviour of its own; its three constructors pass straight through,
 * so it can be inflated from XML with or without a style attribute.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 表单行右侧的输入框
 */
public class AutoRightEditText extends AppCompatEditText {

    public AutoRightEditText(Context context) {
        super(context);
    }

    public AutoRightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
