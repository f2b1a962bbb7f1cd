// Stand-in for AndroidPicker (WheelPicker): the listener the pickers call.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
