/*
 * Customizes the library's standard video controller for previews. During view setup it adds the
 * default control components titled 视频预览 and replaces the start-play button's background with the
 * app's play icon. It also keeps the thumbnail image view so callers can set a cover image through
 * getThumb().
 */
package com.example.administrator.yiqilianyogaapplication.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.administrator.yiqilianyogaapplication.R;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 视频预览控制器
 */
public class VideoPreviewController extends StandardVideoController {


    private ImageView thumb;

    public VideoPreviewController(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        addDefaultControlComponent("视频预览", false);
        // Both lookups run after the default components are added. If either id is missing,
        // findViewById returns null and the following line throws.
        ImageView imageView = (ImageView) findViewById(R.id.start_play);
        imageView.setBackgroundResource(R.mipmap.video_play_icon);
        thumb = (ImageView) findViewById(R.id.thumb);
    }

    /**
     * Returns the view captured in initView, or null if that lookup found nothing.
     */
    public ImageView getThumb() {
        return thumb;
    }

}
