// Stand-in for AndroidPicker's LinkageWheelLayout: three linked wheels (each lists the children of the one before)
// that report the selected three after every change.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView[] wheels = new WheelView[3];
    private Function<Object, List<?>> children = o -> Collections.emptyList();
    private OnLinkageSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new WheelView(context);
            addView(wheels[i], new LayoutParams(0, -2, 1));
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (level < 2) fill(level + 1);
                if (listener != null) listener.onLinkageSelected(getFirst(), getSecond(), getThird());
            });
        }
    }

    /** First-level items and how to reach an item's children. */
    public void setData(List<?> first, Function<Object, List<?>> childrenOf) {
        children = childrenOf;
        wheels[0].setData(first);
        fill(1);
    }

    private void fill(int level) {
        Object parent = wheels[level - 1].getCurrentItem();
        wheels[level].setData(parent == null ? Collections.emptyList() : children.apply(parent));
        if (level < 2) fill(level + 1);
    }

    public WheelView getWheelView(int level) {
        return wheels[level];
    }

    public Object getFirst() {
        return wheels[0].getCurrentItem();
    }

    public Object getSecond() {
        return wheels[1].getCurrentItem();
    }

    public Object getThird() {
        return wheels[2].getCurrentItem();
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }
}
