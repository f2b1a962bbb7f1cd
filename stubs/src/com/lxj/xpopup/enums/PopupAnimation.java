// Stand-in for XPopup's PopupAnimation: the animations the app asks for (kept, not played).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromTop, ScaleAlphaFromRightTop
}
