// Stand-in for hjq widget's SettingBar: a row with a text on the left and a value on the right. Layout attributes named leftText,
// rightText and rightHint (any namespace) set them.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only two texts here, where the library's bar also has icons, a bottom divider line and styling
 * attributes for colours and sizes.
 */
public class SettingBar extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(48 * dp);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) setPadding(15 * dp, 0, 15 * dp, 0);
        leftView = new TextView(context);
        rightView = new TextView(context);
        leftView.setTextColor(0xFF333333);
        rightView.setTextColor(0xFF666666);
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            CharSequence value = res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
            if ("leftText".equals(name)) leftView.setText(value);
            else if ("rightText".equals(name)) rightView.setText(value);
            else if ("rightHint".equals(name)) rightView.setHint(value);
        }
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public TextView getRightView() {
        return rightView;
    }
}
