/*
 * Displays the title-only layout with the banner title, 轮播图, applied in initView. initData does
 * nothing, so no banner images are loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 轮播图
 */
public class WeiBannerActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("轮播图");
    }

    @Override
    protected void initData() {
    }
}
