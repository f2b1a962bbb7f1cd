/*
 * Opens a screen titled 多天未上课 on the shared title-only layout; initData is empty, so nothing is
 * loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 多天未上课
 */
public class NoClassActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("多天未上课");
    }

    @Override
    protected void initData() {
    }
}
