/*
 * Provides one shared image-loading engine for the photo picker, created on the first getInstance
 * call.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 相册的图片加载引擎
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
}
