// Stand-in for XPopup's PartShadowPopupView: a full-width popup dropped below the Builder's atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context, Gravity.TOP | Gravity.FILL_HORIZONTAL);
    }
}
