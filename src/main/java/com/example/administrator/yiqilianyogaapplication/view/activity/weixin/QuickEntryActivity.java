/*
 * Shows the title-only layout titled 约课快速入口, the quick booking entry, set in initView. initData is
 * empty, so only that title appears.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 约课快速入口
 */
public class QuickEntryActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("约课快速入口");
    }

    @Override
    protected void initData() {
    }
}
