/*
 * A plain AppCompatEditText with only the two-argument constructor that layout inflation calls.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框
 */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
