// Stand-in for XPopup's BasePopupView: show() inflates getImplLayoutId() (once, then onCreate()) and lays the popup over the
// activity's content view; dismiss() removes it and tells the SimpleCallback; back press and outside taps dismiss unless turned off.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public class BasePopupView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public PopupInfo popupInfo = new PopupInfo();
    private final int popupGravity;
    private final FrameLayout content;
    private boolean created;
    private boolean showing;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) dismiss();
        }
    };

    public BasePopupView(Context context) {
        this(context, Gravity.CENTER);
    }

    /** popupGravity: where the content sits; a TOP gravity means it is placed at popupInfo.atView. */
    protected BasePopupView(Context context, int popupGravity) {
        super(context);
        this.popupGravity = popupGravity;
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, BasePopupView.this.getMaxWidth()), limit(heightSpec, BasePopupView.this.getMaxHeight()));
            }
        };
        content.setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::show);
            return this;
        }
        Activity activity = activity(getContext());
        if (activity == null) throw new IllegalStateException("a popup needs an Activity context");
        if (showing || activity.isFinishing() || activity.isDestroyed()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            int width = getPopupWidth() > 0 ? getPopupWidth()
                    : (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            addView(content, 0, new LayoutParams(width, LayoutParams.WRAP_CONTENT, popupGravity));
            onCreate();
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x7F000000);
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::dismiss);
            return;
        }
        if (!showing) return;
        showing = false;
        backCallback.remove();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        // This is the only callback this stub makes, whereas XPopup also tells its callback when
        // the popup is created and shown.
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    public void toggle() {
        if (showing) dismiss();
        else show();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    /** A tap outside the content dismisses, unless dismissOnTouchOutside(false); the popup keeps every touch from the screen below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP || anchor == null) return;
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int anchorLeft = at[0] - me[0];
        int anchorTop = at[1] - me[1];
        float x = anchorLeft + popupInfo.offsetX;
        if (popupInfo.isCenterHorizontal) x += (anchor.getWidth() - content.getWidth()) / 2f;
        float y = anchorTop + anchor.getHeight() + popupInfo.offsetY;
        // no room below and no position asked for: above the anchor
        if (popupInfo.popupPosition == null && y + content.getHeight() > getHeight() && anchorTop - content.getHeight() >= 0) {
            y = anchorTop - content.getHeight() - popupInfo.offsetY;
        }
        content.setX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
        content.setY(y);
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
