// Stand-in for hjq TitleBar: a bar with a back view on the left, the title in the middle and a text on the right, each reported to
// the OnTitleBarListener. Layout attributes named title, leftTitle and rightTitle (any namespace) set the texts; without a title
// the bar shows its activity's label.
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's bar, it draws no bottom line and no icons besides the back arrow. Of the
 * style it reads only the background and the back drawable, and text colours and sizes are fixed.
 */
public class TitleBar extends FrameLayout {
    private static ITitleBarStyle defaultStyle = new ITitleBarStyle() {
    };
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        setMinimumHeight(48 * dp);
        if (getBackground() == null) setBackground(defaultStyle.getBackground(context));
        leftView = add(Gravity.START | Gravity.CENTER_VERTICAL, 15, 12 * dp);
        titleView = add(Gravity.CENTER, 17, 0);
        rightView = add(Gravity.END | Gravity.CENTER_VERTICAL, 15, 12 * dp);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setMinWidth(48 * dp);
        leftView.setCompoundDrawablesWithIntrinsicBounds(defaultStyle.getBackButtonDrawable(context), null, null, null);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            TextView target = "title".equals(name) ? titleView : "leftTitle".equals(name) ? leftView : "rightTitle".equals(name) ? rightView : null;
            if (target == null) continue;
            int res = attrs.getAttributeResourceValue(i, 0);
            target.setText(res != 0 ? context.getText(res) : attrs.getAttributeValue(i));
        }
        if (TextUtils.isEmpty(titleView.getText())) {
            for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) {
                    titleView.setText(((Activity) c).getTitle());
                    break;
                }
            }
        }
    }

    private TextView add(int gravity, int sp, int padding) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        // A null listener makes each click throw here, while the library skips clicks when it has
        // no listener.
        leftView.setOnClickListener(v -> listener.onLeftClick(this));
        titleView.setOnClickListener(v -> listener.onTitleClick(this));
        rightView.setOnClickListener(v -> listener.onRightClick(this));
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }
}
