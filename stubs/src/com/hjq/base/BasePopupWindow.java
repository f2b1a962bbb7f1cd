// Stand-in for hjq BasePopupWindow: a PopupWindow whose Builder inflates the content view and hands out its views.
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {
        private final Context context;
        private View contentView;
        private BasePopupWindow popupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        /** The window holding the content view, made on first use. */
        public BasePopupWindow getPopupWindow() {
            // Builds the window on the first call, with wrap-content size and the platform
            // PopupWindow defaults. The library's Builder builds it in create or show and returns
            // null before that.
            if (popupWindow == null) {
                popupWindow = new BasePopupWindow(context);
                popupWindow.setContentView(contentView);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return popupWindow;
        }

        @Override
        public void onClick(View view) {
        }
    }
}
