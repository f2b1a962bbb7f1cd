// Stand-in for hjq BaseDialog: a Dialog over the builder's activity showing the builder's content view, with show/cancel listeners.
package com.hjq.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the platform Dialog, where the library's BaseDialog is an AppCompatDialog.
 */
public class BaseDialog extends Dialog {
    /**
     * Maps to the platform dialog animation, where the library points it at its own iOS-like
     * style.
     */
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());
        private final Context context;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnCancelListener> cancelListeners = new ArrayList<>();
        private BaseDialog dialog;
        private View contentView;
        private int animStyle;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        public B setAnimStyle(int style) {
            animStyle = style;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setGravity(int gravity) {
            // Only stores the gravity. The library also makes it absolute for the layout direction
            // and, while no animation was set, picks a top, bottom, left or right slide to match.
            this.gravity = gravity;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public void setOnClickListener(View... views) {
            for (View view : views) view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            cancelListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            if (contentView == null) throw new IllegalArgumentException("setContentView was not called");
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            dialog.setOnShowListener(d -> {
                for (OnShowListener l : showListeners) l.onShow(dialog);
            });
            dialog.setOnCancelListener(d -> {
                for (OnCancelListener l : cancelListeners) l.onCancel(dialog);
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = gravity;
                params.windowAnimations = animStyle;
                window.setAttributes(params);
            }
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public Context getContext() {
            return context;
        }

        public Activity getActivity() {
            for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) return (Activity) c;
            }
            return null;
        }

        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return HANDLER.postDelayed(runnable, delayMillis);
        }

        public void showKeyboard(View view) {
            if (view == null) return;
            view.requestFocus();
            InputMethodManager manager = context.getSystemService(InputMethodManager.class);
            if (manager != null) manager.showSoftInput(view, 0);
        }
    }
}
