/*
 * Shows a title-only layout with the check-in title and loads no data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 扫码签到
 */
public class SaoMaActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("扫码签到");
    }

    @Override
    protected void initData() {
    }
}
