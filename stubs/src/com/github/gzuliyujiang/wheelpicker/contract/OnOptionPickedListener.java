// Stand-in for AndroidPicker (WheelPicker): the listener the pickers call.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
