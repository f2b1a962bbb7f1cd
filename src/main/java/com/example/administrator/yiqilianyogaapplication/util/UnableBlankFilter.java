/*
 * Strips spaces from each piece of inserted text before an EditText accepts it.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤空格
 */
public class UnableBlankFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        // null keeps the inserted text as it is. Only plain spaces are removed, not tabs or other
        // whitespace.
        return text.contains(" ") ? text.replace(" ", "") : null;
    }
}
