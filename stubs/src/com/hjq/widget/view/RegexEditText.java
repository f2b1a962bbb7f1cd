// Stand-in for hjq widget's RegexEditText: a plain EditText.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RegexEditText extends EditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
