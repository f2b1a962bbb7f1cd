/*
 * Checks the full text an edit would produce. If that text fails, the edit is cancelled by
 * returning the replaced span, which leaves dest as it was.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：拒绝超出小数位数或大于最大值的输入
 */
public class MoneyInputFilter implements InputFilter {
    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Deleting everything is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // With decimalLength 2, "12." and "12.34" pass, but "12.345" and ".5" fail. With 0 or
        // less, only digits are allowed.
        String pattern = decimalLength > 0 ? "\\d+(\\.\\d{0," + decimalLength + "})?" : "\\d+";
        if (!result.matches(pattern) || Double.parseDouble(result) > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
