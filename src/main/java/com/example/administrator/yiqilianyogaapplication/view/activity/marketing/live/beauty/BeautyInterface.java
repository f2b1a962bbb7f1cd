package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty;

/**
 * 美颜接口，由 BeautyFactory 按 BeautySDKType 创建
 */
public interface BeautyInterface {
    void switchBeauty(boolean on);

    void setBeautyParam(String key, float value);
}
