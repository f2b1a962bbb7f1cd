// Stand-in for AndroidPicker (WheelPicker): the listener the pickers call.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
