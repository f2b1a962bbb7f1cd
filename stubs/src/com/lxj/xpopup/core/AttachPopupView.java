// Stand-in for XPopup's AttachPopupView: a popup placed below (or above) the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context, Gravity.TOP | Gravity.START);
    }
}
