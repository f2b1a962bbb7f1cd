// Stand-in for AndroidPicker's WheelView: a number wheel over a list of items, shown by their text.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private final List<Object> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items (at least an empty row) and selects the first. */
    public void setData(List<?> data) {
        items.clear();
        items.addAll(data);
        String[] shown = new String[Math.max(1, items.size())];
        for (int i = 0; i < shown.length; i++) shown[i] = i < items.size() ? formatItem(items.get(i)) : "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(0);
    }

    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }

    public List<Object> getData() {
        return items;
    }

    public String formatItem(int position) {
        return position >= 0 && position < items.size() ? formatItem(items.get(position)) : "";
    }

    public String formatItem(Object item) {
        return item == null ? "" : item.toString();
    }
}
