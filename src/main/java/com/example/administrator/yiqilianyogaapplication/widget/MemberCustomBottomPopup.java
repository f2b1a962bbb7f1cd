/*
 * Builds a four-item bottom menu for a card type and maps the tapped position to one listener
 * callback; the third label depends on status ("2" gives 解除停售), but either label calls popupStop.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 卡种操作菜单：上架、编辑、停售（已停售的卡为解除停售）、删除
 */
public class MemberCustomBottomPopup extends CustomGeneralBottomPopup {

    public MemberCustomBottomPopup(@NonNull Context context, onCustomBottomPopupListener listener, String status) {
        super(context, new String[]{"上架", "编辑", "2".equals(status) ? "解除停售" : "停售", "删除"});
        setOnChooseListener((position, text) -> {
            if (position == 0) {
                listener.onPopupUpOpen();
            } else if (position == 1) {
                listener.popupEditor();
            } else if (position == 2) {
                listener.popupStop();
            } else {
                // Any position other than 0, 1 or 2 lands here, so the fourth item deletes.
                listener.popupDelete();
            }
        });
    }

    public interface onCustomBottomPopupListener {
        void onPopupUpOpen();

        void popupEditor();

        void popupStop();

        void popupDelete();
    }
}
