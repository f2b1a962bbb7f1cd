/*
 * Shows a fixed-size bubble with a paste action over an anchor view by adding an inflated layout
 * straight into the activity's content frame and placing it with absolute X/Y values. Callers
 * configure it through Builder, register an OnListener and then call showCenterView. The isShow
 * flag stops a second bubble from being added until removeView runs. showViewLocation shifts the
 * already added bubble relative to the top computed at show time, so it only has an effect after
 * showCenterView.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.widget.BubbleLayout;

/**
 * 气泡悬浮菜单view
 */

public class FloatingManager {
    /**
     * Anchor whose on-screen rectangle decides where the bubble goes; showCenterView returns early
     * while it is null.
     */
    private View mAnchorView;
    private View mView;
    /**
     * Content frame of the anchor's activity; it is only set by showCenterView, so removeView
     * needs a prior show.
     */
    private ViewGroup mRootView;
    private String mTitle;
    private OnListener onListener;
    /**
     * Y offset computed in showCenterView, kept so showViewLocation can move the bubble relative
     * to it.
     */
    private int popupTop = 0;
    private boolean isShow = false;

    public static FloatingManager.Builder getBuilder() {
        return new FloatingManager.Builder();
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    /**
     * Forwards each setter to one FloatingManager created in the constructor, and build returns
     * that same instance.
     */
    public static class Builder {
        private FloatingManager mManager;

        public Builder() {
            mManager = new FloatingManager();
        }

        public Builder setAnchorView(View anchorView) {
            mManager.setAnchorView(anchorView);
            return this;
        }

        public Builder setTitle(String mTitle) {
            mManager.setTitle(mTitle);
            return this;
        }

        public FloatingManager build() {
            return mManager;
        }
    }

    public interface OnListener<T> {
        void onPaste();
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * The anchor's context must be an Activity, because it is cast to find the content frame.
     */
    public void showCenterView() {
        if (mAnchorView == null) {
            return;
        }
        if (isShow) {
            return;
        }
        mRootView = ((Activity) mAnchorView.getContext()).findViewById(android.R.id.content);
        Rect anchorRect = new Rect();
        Rect decorRect = new Rect();
        // Both rectangles are in screen coordinates, so subtracting decorRect.top below gives an
        // offset inside the content frame.
        mAnchorView.getGlobalVisibleRect(anchorRect);
        mRootView.getGlobalVisibleRect(decorRect);

        mView = LayoutInflater.from(mAnchorView.getContext()).inflate(R.layout.paste_bubble_popup_layout, null);
        BubbleLayout mPopupLayout = mView.findViewById(R.id.bubble_layout);
        AppCompatTextView paste = mView.findViewById(R.id.paste);
        paste.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onPaste();
            }
        });
        mPopupLayout.setBubbleColor(ContextCompat.getColor(mAnchorView.getContext(), R.color.white));
        mPopupLayout.setShadowRadius((int) ResUtils.getResources().getDimension(R.dimen.dp_5));
        mPopupLayout.setShadowColor(ContextCompat.getColor(mAnchorView.getContext(), R.color.black50));
        mPopupLayout.setLookPositionCenter(true);
        mPopupLayout.invalidate();

        // The view is added before its params are read: it was inflated without a parent, and
        // adding it to the FrameLayout supplies the FrameLayout.LayoutParams that are cast and
        // resized next.
        mRootView.addView(mView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.width = ConvertUtils.dp2px(350);
        layoutParams.height = ConvertUtils.dp2px(150);
        mView.setLayoutParams(layoutParams);
        // 相对根布局居中显示在锚点view上
        int top = ((anchorRect.top - decorRect.top) + (mAnchorView.getHeight() - ConvertUtils.dp2px(90)) / 2);
        popupTop = top;
        mView.setY(top);
        // X uses the anchor's screen left without subtracting the frame's left, and centres a
        // 150dp width within the anchor's width.
        mView.setX(anchorRect.left + (mAnchorView.getWidth() - ConvertUtils.dp2px(150)) / 2);
        isShow = true;
    }

    /**
     * After a show, this flips isShow back to false, so the next showCenterView adds a new bubble.
     */
    public void removeView() {
        isShow = !isShow;
        mRootView.removeView(mView);
    }

    /**
     * Moves the bubble up by height pixels from the stored top, for example popupTop 460 with
     * height 300 gives Y 160. It does nothing before the first show.
     */
    public void showViewLocation(int height) {
        if (mView != null) {
            mView.setY(popupTop - height);
        }
    }
}
