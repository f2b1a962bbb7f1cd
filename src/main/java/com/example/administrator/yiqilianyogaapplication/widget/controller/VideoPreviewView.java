/*
 * A RelativeLayout control component that inflates a fixed bottom layout into itself and never
 * lets itself be hidden. The visibility, play-state, lock and player-state callbacks each set it
 * back to VISIBLE, so the controller's show/hide cycles leave it on screen. Progress updates are
 * ignored, and the wrapper passed to attach is not kept.
 */
package com.example.administrator.yiqilianyogaapplication.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.example.administrator.yiqilianyogaapplication.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

public class VideoPreviewView extends RelativeLayout implements IControlComponent {

    public VideoPreviewView(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this layout rather than a
        // separate root.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public VideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    /**
     * Called from the constructors, so an override runs before subclass fields are initialized and
     * must return a constant resource id.
     */
    protected int getLayoutId() {
        return R.layout.video_preview_bottom_layout;
    }


    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // The component's view is this layout itself, so its inflated children are what gets
        // shown.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // 始终保持可见
        setVisibility(VISIBLE);

    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        setVisibility(VISIBLE);
    }
}
