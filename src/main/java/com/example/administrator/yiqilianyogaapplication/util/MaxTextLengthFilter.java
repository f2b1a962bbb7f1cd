package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度
 */
public class MaxTextLengthFilter implements InputFilter {
    private final int max;

    public MaxTextLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range is taken out. With max 10, a text length
        // of 8 and 2 characters selected, keep = 10 - 6 = 4.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            // null accepts the inserted text unchanged; otherwise the text is cut to the first
            // keep characters.
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
