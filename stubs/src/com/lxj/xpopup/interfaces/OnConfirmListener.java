// Stand-in for XPopup's OnConfirmListener: called when asConfirm's confirm button is pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
