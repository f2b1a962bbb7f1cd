// Stand-in for Android-PickerView's TimePickerView: a dialog of date/time wheels that reports the confirmed date to onTimeSelect.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * show() opens a dialog with a title bar (cancel, title, submit) over number wheels for the chosen fields, starting at setDate
 * and kept inside the range; submit closes it and calls onTimeSelect(date, submitView). Hidden fields keep setDate's values.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions o;
    private final Calendar mDate = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private Dialog mDialog;

    public TimePickerView(PickerOptions options) {
        o = options;
    }

    public void setDate(Calendar date) {
        // A null date throws here, while the real library falls back to the current time when the
        // date is null.
        mDate.setTimeInMillis(date.getTimeInMillis());
        if (mDialog != null) fit(false);
    }

    public void show() {
        if (mDialog == null) create();
        fit(false);
        mDialog.show();
    }

    private void create() {
        Context c = o.context;
        // This stub always opens a full-screen dialog, while the real library, unless
        // isDialog(true) is set, adds the picker to the activity's decor view.
        mDialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(c);
        root.setBackgroundColor(o.outSideColor);
        root.setOnClickListener(v -> {
            if (o.cancelable) mDialog.dismiss();
        });
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(o.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, o.textCancel, o.textSizeSubmitCancel, 0xFF057DFF);
        TextView title = text(c, o.textTitle, o.textSizeTitle, Color.BLACK);
        TextView submit = text(c, o.textSubmit, o.textSizeSubmitCancel, 0xFF057DFF);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        panel.addView(bar, -1, -2);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            fit(true);
            mDialog.dismiss();
            // Here v is the submit button, while the real library passes the view given to
            // show(View), or null after a plain show().
            if (o.timeSelectListener != null) o.timeSelectListener.onTimeSelect(mDate.getTime(), v);
        });
        LinearLayout wheels = new LinearLayout(c);
        panel.addView(wheels, -1, -2);
        for (int i = 0; i < 6; i++) {
            if (!o.type[i]) continue;
            String label = o.labels.length > i && o.labels[i] != null ? o.labels[i] : "";
            NumberPicker w = new NumberPicker(c);
            w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, o.textSizeContent, c.getResources().getDisplayMetrics()));
            w.setFormatter(v -> v + label);
            w.setOnValueChangedListener((p, old, v) -> fit(true));
            wheels.addView(w, new LinearLayout.LayoutParams(0, -2, 1));
            mWheels[i] = w;
        }
        mDialog.setContentView(root);
    }

    private static TextView text(Context c, String s, int sp, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** Takes the wheels' values into the date (when read), keeps the date in range, and fits every wheel to it. */
    private void fit(boolean read) {
        if (read) {
            int day = mWheels[2] != null ? mWheels[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
            mDate.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < 6; i++) {
                if (i != 2 && mWheels[i] != null) mDate.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (o.startDate != null && mDate.before(o.startDate)) mDate.setTimeInMillis(o.startDate.getTimeInMillis());
        if (o.endDate != null && mDate.after(o.endDate)) mDate.setTimeInMillis(o.endDate.getTimeInMillis());
        // a wheel is bounded by the range's end only while every wheel before it sits on that end's value
        boolean atStart = o.startDate != null, atEnd = o.endDate != null;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i], shift = i == 1 ? 1 : 0;
            int min = atStart ? o.startDate.get(f) : i == 0 ? 1900 : mDate.getActualMinimum(f);
            int max = atEnd ? o.endDate.get(f) : i == 0 ? 2100 : mDate.getActualMaximum(f);
            atStart &= mDate.get(f) == min;
            atEnd &= mDate.get(f) == max;
            NumberPicker w = mWheels[i];
            if (w == null) continue;
            w.setMinValue(0);
            w.setMaxValue(max + shift);
            w.setMinValue(min + shift);
            w.setValue(mDate.get(f) + shift);
            w.setWrapSelectorWheel(o.cyclic);
        }
    }
}
