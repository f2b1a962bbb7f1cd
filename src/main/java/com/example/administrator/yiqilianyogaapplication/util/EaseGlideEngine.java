package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 相册的图片加载引擎（Glide）
 */
public class EaseGlideEngine implements ImageEngine {
    private static EaseGlideEngine instance;

    private EaseGlideEngine() {
    }

    public static EaseGlideEngine getInstance() {
        if (instance == null) {
            instance = new EaseGlideEngine();
        }
        return instance;
    }

    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
